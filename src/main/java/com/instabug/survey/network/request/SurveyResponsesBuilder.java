/*
 * Fills a survey submission request with the answers and the respondent's identity. It adds a
 * "responses" array with one {value, question_id} object per question, in question order. It also
 * adds "responded_at" taken from the last question, plus the name and email reported by Instabug.
 */
package com.instabug.survey.network.request;

import com.instabug.library.Instabug;
import com.instabug.library.core.InstabugCore;
import com.instabug.library.network.Request;
import com.instabug.survey.model.Question;
import com.instabug.survey.model.Survey;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyResponsesBuilder {

    public static void addResponseParams(Request request, Survey survey) throws JSONException {
        request.addParameter("responses", buildResponsesJson(survey.getQuestions()));
        // Only the last question's respondedAt is sent; an empty question list throws
        // IndexOutOfBoundsException here, after the responses parameter was already added.
        request.addParameter("responded_at", survey.getQuestions().get(survey.getQuestions().size() - 1).getRespondedAt());
        request.addParameter("name", InstabugCore.getUsername());
        request.addParameter("email", Instabug.getUserEmail());
    }

    public static JSONArray buildResponsesJson(ArrayList<Question> questions) throws JSONException {
        JSONArray responses = new JSONArray();
        for (Question question : questions) {
            JSONObject quesObject = new JSONObject();
            // Per org.json, putting a null answer removes the key, so an unanswered question
            // yields an object with only question_id.
            quesObject.put("value", question.getAnswer());
            quesObject.put("question_id", question.getId());
            responses.put(quesObject);
        }
        return responses;
    }
}
