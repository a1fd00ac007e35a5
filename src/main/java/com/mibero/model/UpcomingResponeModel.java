/*
 * Holds the parsed upcoming duty reply: the Code and Msg status pair and the duties as
 * UpcomingDuty entries. Absent keys leave fields null, the list included.
 */
package com.mibero.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of Vendor/UpcomingDuties.
 */
public class UpcomingResponeModel {

    @SerializedName("Code")
    @Expose
    private String code;

    @SerializedName("Msg")
    @Expose
    private String msg;

    @SerializedName("UpcomingDuty")
    @Expose
    private ArrayList<UpcomingDuty> upcomingDuty;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<UpcomingDuty> getUpcomingDuty() {
        return upcomingDuty;
    }
}
