package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import android.text.TextUtils;

import com.seltatix.NomNomCoreSDK.Models.SurveyQuestion;

import io.realm.RealmObject;
import io.realm.RealmSurveyQuestionRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-backed copy of a SurveyQuestion. The overloads a, b, c, d and e are told apart only by
 * parameter type, so a(String), a(int) and a(boolean) set different fields.
 */
public class RealmSurveyQuestion extends RealmObject implements RealmSurveyQuestionRealmProxyInterface {


    String question;
    boolean mandatory;
    private int size;
    private String hint;
    private String answerOptions;
    private String dataType;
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
        // Answer options are flattened into one string joined by "|". For example, ["Yes", "No"]
        // becomes "Yes|No". An option that itself contains "|" cannot be told apart once joined.
        a(TextUtils.join("|", surveyQuestion.getAnswerOptions()));
        // Stores the enum's code field, so getDataType() must not return null.
        b(surveyQuestion.getDataType().code);
        c(surveyQuestion.getHint());
        a(surveyQuestion.isMandatory());
        d(surveyQuestion.getQuestion());
        a(surveyQuestion.getSize());
        e(surveyQuestion.getUpf());
        b(surveyQuestion.isUpdatable());
    }

    // Accessors required by the Realm proxy interface.
    @Override
    public String a() {
        return answerOptions;
    }

    @Override
    public String b() {
        return dataType;
    }

    @Override
    public String c() {
        return hint;
    }

    @Override
    public boolean d() {
        return mandatory;
    }

    @Override
    public String e() {
        return question;
    }

    @Override
    public int f() {
        return size;
    }

    @Override
    public String g() {
        return upf;
    }

    @Override
    public boolean h() {
        return updatable;
    }

    @Override
    public void a(String answerOptions) {
        this.answerOptions = answerOptions;
    }

    @Override
    public void a(int size) {
        this.size = size;
    }

    @Override
    public void b(String dataType) {
        this.dataType = dataType;
    }

    @Override
    public void c(String hint) {
        this.hint = hint;
    }

    @Override
    public void a(boolean mandatory) {
        this.mandatory = mandatory;
    }

    @Override
    public void d(String question) {
        this.question = question;
    }

    public void e(String upf) {
        this.upf = upf;
    }

    @Override
    public void b(boolean updatable) {
        this.updatable = updatable;
    }


}
