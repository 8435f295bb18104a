/*
 * Holds one survey question as Gson reads it and converts it into a core SurveyQuestion. The
 * answer options are split into an array, and the data type code is mapped through
 * SurveyQuestion.DataType.fromCode.
 */
package com.seltatix.PunchhSDK.model;

import com.google.gson.annotations.SerializedName;
import com.seltatix.NomNomCoreSDK.Models.SurveyQuestion;
import com.seltatix.NomNomCoreSDK.helpers.AppUtils;

public class SurveyItem
{
  @SerializedName("upf")
  public String upf;

  @SerializedName("question")
  public String question;

  @SerializedName("answer_options")
  public String answerOptions;

  @SerializedName("mandatory")
  public boolean mandatory;

  @SerializedName("data_type")
  public String dataType;

  @SerializedName("hint")
  public String hint;

  @SerializedName("size")
  public int size;

  @SerializedName("updatable")
  public boolean updatable;

  public SurveyQuestion toSurveyQuestion()
  {
    SurveyQuestion surveyQuestion = new SurveyQuestion();
    // answerOptions must be non-null. It is split on AppUtils.PIPE_DELIMITER_REGEX, so each
    // delimited piece becomes one option.
    surveyQuestion.setAnswerOptions(answerOptions.split(AppUtils.PIPE_DELIMITER_REGEX));
    surveyQuestion.setDataType(SurveyQuestion.DataType.fromCode(dataType));
    surveyQuestion.setHint(hint);
    surveyQuestion.setMandatory(mandatory);
    surveyQuestion.setQuestion(question);
    surveyQuestion.setSize(size);
    surveyQuestion.setUpf(upf);
    surveyQuestion.setUpdatable(updatable);
    return surveyQuestion;
  }

}
