/*
 * Stores a SurveyQuestion in Realm as flat values. The list of answer options is joined into one
 * string with "|", and the data type is kept as its enum's code string. The other fields are
 * copied as they are. The class holds only the realmGet$/realmSet$ accessors, with no public
 * getters or method to convert back.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import android.text.TextUtils;

import com.seltatix.NomNomCoreSDK.Models.SurveyQuestion;

import io.realm.RealmObject;
import io.realm.RealmSurveyQuestionRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-backed copy of a SurveyQuestion.
 */
public class RealmSurveyQuestion extends RealmObject implements RealmSurveyQuestionRealmProxyInterface {


    /**
     * question and mandatory have package access, while the other fields are private.
     */
    String question;
    boolean mandatory;
    private int size;
    private String hint;
    private String answerOptions;
    private String dataType;
    /**
     * upf is the primary key, copied straight from the source question.
     */
    @PrimaryKey
    private String upf;
    private boolean updatable;

    public RealmSurveyQuestion() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmSurveyQuestion(SurveyQuestion surveyQuestion) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Joins the options, so ["Yes","No"] becomes "Yes|No" and an empty list becomes "". An
        // option that itself contains "|" cannot be told apart from two options once joined.
        realmSet$answerOptions(TextUtils.join("|", surveyQuestion.getAnswerOptions()));
        // Stores the enum's code field, so getDataType() must not return null.
        realmSet$dataType(surveyQuestion.getDataType().code);
        realmSet$hint(surveyQuestion.getHint());
        // The source question must be non-null, since each of its getters is called with no check.
        realmSet$mandatory(surveyQuestion.isMandatory());
        realmSet$question(surveyQuestion.getQuestion());
        realmSet$size(surveyQuestion.getSize());
        realmSet$upf(surveyQuestion.getUpf());
        realmSet$updatable(surveyQuestion.isUpdatable());
    }

    // Accessors required by the Realm proxy interface.
    @Override
    public String realmGet$answerOptions() {
        return answerOptions;
    }

    @Override
    public String realmGet$dataType() {
        return dataType;
    }

    @Override
    public String realmGet$hint() {
        return hint;
    }

    @Override
    public boolean realmGet$mandatory() {
        return mandatory;
    }

    @Override
    public String realmGet$question() {
        return question;
    }

    @Override
    public int realmGet$size() {
        return size;
    }

    @Override
    public String realmGet$upf() {
        return upf;
    }

    @Override
    public boolean realmGet$updatable() {
        return updatable;
    }

    @Override
    public void realmSet$answerOptions(String answerOptions) {
        this.answerOptions = answerOptions;
    }

    @Override
    public void realmSet$size(int size) {
        this.size = size;
    }

    @Override
    public void realmSet$dataType(String dataType) {
        this.dataType = dataType;
    }

    @Override
    public void realmSet$hint(String hint) {
        this.hint = hint;
    }

    @Override
    public void realmSet$mandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    @Override
    public void realmSet$question(String question) {
        this.question = question;
    }

    public void realmSet$upf(String upf) {
        this.upf = upf;
    }

    @Override
    public void realmSet$updatable(boolean updatable) {
        this.updatable = updatable;
    }


}
