package com.seltatix.apps.NomNomStock.Model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * One question of a FAQ topic with its answer; it travels between the FAQ screens wrapped by
 * Parcels.
 */
@Parcel
public class FaqsQuestionAnswer {
    /**
     * The JSON keys come from the SerializedName values, so renaming the fields leaves the keys
     * unchanged.
     */
    @SerializedName("question") String question;
    @SerializedName("answer") String answer;

    /**
     * The Parcelable wrapper builds instances with this constructor before it sets the fields.
     */
    public FaqsQuestionAnswer() {
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
