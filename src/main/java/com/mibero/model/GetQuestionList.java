package com.mibero.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One yes/no question of Chauffuer/QuestionList. selected holds the driver's answer, "1" yes or
 * "0" no, and stays "" until one is chosen.
 */
public class GetQuestionList {

    @SerializedName("QuestionID")
    @Expose
    private Integer questionId;

    @SerializedName("Question")
    @Expose
    private String question;

    private String selected = "";

    public Integer getQuestionId() {
        return questionId;
    }

    public String getQuestion() {
        return question;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
