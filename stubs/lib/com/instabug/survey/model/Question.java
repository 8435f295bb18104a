/*
 * Stand-in for com.instabug.survey.model.Question of the Instabug SDK's survey module (4.x).
 * Why: the Instabug SDK's survey module is not served for the code's era (only 2.6 and 9+).
 * What it does: one survey question: its id, type, title, options and the user's answer, and the
 * time (in seconds) the answer was last set; parsed from the survey JSON the server sends.
 */
package com.instabug.survey.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

public class Question implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The kinds of question, with the numbers the server sends in "type". */
    public enum QuestionType {
        TEXT(0), MCQ(1), STAR_RATE(2), NPS(3), NOT_AVAILABLE(-1);

        private final int value;

        QuestionType(int value) {
            this.value = value;
        }

        static QuestionType fromValue(int value) {
            for (QuestionType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return NOT_AVAILABLE;
        }
    }

    private long id;
    private String title;
    private QuestionType type = QuestionType.NOT_AVAILABLE;
    private ArrayList<String> options = new ArrayList<>();
    private String answer;
    private long respondedAt;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public QuestionType getType() {
        return type;
    }

    public ArrayList<String> getOptions() {
        return options;
    }

    public String getAnswer() {
        return answer;
    }

    /** Stores the answer and stamps the time it was given, in seconds. */
    public void setAnswer(String answer) {
        this.answer = answer;
        this.respondedAt = System.currentTimeMillis() / 1000L;
    }

    public long getRespondedAt() {
        return respondedAt;
    }

    /** Reads one question of the survey JSON: id, title, type and (for MCQ) options. */
    static Question fromJson(JSONObject json) throws JSONException {
        Question question = new Question();
        question.id = json.getLong("id");
        question.title = json.optString("title", null);
        question.type = QuestionType.fromValue(json.optInt("type", -1));
        JSONArray options = json.optJSONArray("options");
        if (options != null) {
            for (int i = 0; i < options.length(); i++) {
                question.options.add(options.getString(i));
            }
        }
        return question;
    }
}
