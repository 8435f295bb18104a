package com.seltatix.apps.NomNomStock.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One FAQ topic as the FAQ service returns it: a name and its questions.
 */
public class FaqsTopics {
    /**
     * Filled by Gson from the keys named in SerializedName; the class has no setters.
     */
    @SerializedName("name") String name;
    /**
     * Starts empty so a topic without questions lists none, unless the JSON sets it to null.
     */
    @SerializedName("questions") List<FaqsQuestionAnswer> questions = new ArrayList<>();

    public FaqsTopics() {
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live list, so a caller's changes change this topic.
     */
    public List<FaqsQuestionAnswer> getQuestions() {
        return questions;
    }
}
