/*
 * Stand-in for com.instabug.survey.model.Survey of the Instabug SDK's survey module (4.x).
 * Why: the Instabug SDK's survey module is not served for the code's era (only 2.6 and 9+).
 * What it does: one survey: its id, title and questions (which hold the answers), whether it was
 * submitted or skipped, and whether its answers were sent; parseSurveys reads the list the survey
 * server sends.
 */
package com.instabug.survey.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Survey implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String title;
    private ArrayList<Question> questions = new ArrayList<>();
    private boolean submitted;
    private boolean skipped;
    private boolean sent;

    public long getId() {
        return id;
    }

    public ArrayList<Question> getQuestions() {
        return questions;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public void markAsSkipped() {
        this.skipped = true;
        this.submitted = false;
    }

    /** Reads each object of the array: id, title and its "questions". */
    public static List<Survey> parseSurveys(JSONArray jsonArray) throws JSONException {
        List<Survey> surveys = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            Survey survey = new Survey();
            survey.id = json.getLong("id");
            survey.title = json.optString("title", null);
            JSONArray questions = json.optJSONArray("questions");
            if (questions != null) {
                for (int j = 0; j < questions.length(); j++) {
                    survey.questions.add(Question.fromJson(questions.getJSONObject(j)));
                }
            }
            surveys.add(survey);
        }
        return surveys;
    }
}
