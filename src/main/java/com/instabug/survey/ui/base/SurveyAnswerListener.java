/*
 * Callbacks through which question pages report an answer change, each passing the Question that
 * holds the new answer.
 */
package com.instabug.survey.ui.base;

import com.instabug.survey.model.Question;

public interface SurveyAnswerListener {
    void onOptionSelected(Question questions);

    void onTextChanged(Question questions);

    void onNpsSelected(Question questions);

    void onStarRateChanged(Question question);
}
