/*
 * Holds one survey question's text, size, data type, hint, two flags and optional answer choices
 * as a plain bean, which Parceler moves through SurveyQuestion$$Parcelable via its getters and
 * setters. A nested DataType enum maps outside code text to constants, falling back to Unknown.
 */
package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

@Parcel
public class SurveyQuestion
{
    String question;
    private int size;
    private DataType dataType;
    private String hint;
    private boolean updatable;
    private String upf;
    boolean mandatory;
    /**
     * May be null; the parcel wrapper keeps a null array and an empty array distinct.
     */
    private String[] answerOptions;

    //region SurveyQuestion

    //region SET / GET

    public String[] getAnswerOptions() {
        return answerOptions;
    }

    public void setAnswerOptions(String[] answerOptions) {
        this.answerOptions = answerOptions;
    }

    public DataType getDataType() {
        return dataType;
    }

    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getUpf() {
        return upf;
    }

    public void setUpf(String upf) {
        this.upf = upf;
    }

    public boolean isUpdatable() {
        return updatable;
    }

    public void setUpdatable(boolean updatable) {
        this.updatable = updatable;
    }

    //endregion

    //region Enum

    public enum DataType
    {
        /**
         * Unknown's code is the empty string, so fromCode("") reaches it by matching as well as by
         * the fallback.
         */
        SingleLine("SINGLE_LINE"), MultipleLine("MULTIPLE_LINE"), DateTime("DATE_TIME"), Number("NUMBER"), Email("EMAIL"), Phone("PHONE"), Rating("RATING"), MultipleChoiceMultipleAnswer("MCMA"), MultipleChoiceSingleAnswer("MCSA"), Unknown("");

        public String code;

        DataType(String code)
        {
            this.code = code;
        }

        /**
         * Case-insensitive match in declaration order: "mcsa" gives MultipleChoiceSingleAnswer and
         * "single_line" gives SingleLine, while null or unmatched text gives Unknown.
         */
        public static DataType fromCode(String code)
        {
            if (code != null)
            {
                for (DataType value : values())
                {
                    if (code.equalsIgnoreCase(value.code))
                    {
                        return value;
                    }
                }
            }
            return Unknown;
        }
    }

    //endregion

    //endregion

}
