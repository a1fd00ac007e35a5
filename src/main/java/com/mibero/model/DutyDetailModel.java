/*
 * Wraps a duty-list reply as Gson reads it: a code and message, pending and total duty counts kept
 * as strings, and the list of DutyList entries. The fields PendingDuty and TotalDuty start with a
 * capital letter. Their setters still assign the fields, because the parameter names differ in
 * case.
 */
package com.mibero.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DutyDetailModel {

@SerializedName("Code")
@Expose
private String code;
@SerializedName("Msg")
@Expose
private String msg;

    @SerializedName("PendingDuty")
    @Expose
    private String PendingDuty;

    @SerializedName("TotalDuty")
    @Expose
    private String TotalDuty;


/**
 * The list starts null and stays null, not empty, when the JSON has no DutyList key. Callers
 * should check it before iterating.
 */
@SerializedName("DutyList")
@Expose
private ArrayList<DutyList> dutyList = null;

public String getCode() {
return code;
}

public void setCode(String code) {
this.code = code;
}

public String getMsg() {
return msg;
}

public void setMsg(String msg) {
this.msg = msg;
}

public ArrayList<DutyList> getDutyList() {
return dutyList;
}

public void setDutyList(ArrayList<DutyList> dutyList) {
this.dutyList = dutyList;
}

    public String getPendingDuty() {
        return PendingDuty;
    }

    public String getTotalDuty() {
        return TotalDuty;
    }

    public void setPendingDuty(String pendingDuty) {
        PendingDuty = pendingDuty;
    }

    public void setTotalDuty(String totalDuty) {
        TotalDuty = totalDuty;
    }
}
