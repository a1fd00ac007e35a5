/*
 * Holds the parsed year list reply; DutyDetails turns its YearModel entries into the year
 * spinner's labels when Code is "1". A missing YearList key leaves the list null.
 */
package com.mibero.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of Vendor/GetYear: the years a duty search can pick.
 */
public class YearListModel {

    @SerializedName("Code")
    @Expose
    private String code;

    @SerializedName("Msg")
    @Expose
    private String msg;

    @SerializedName("YearList")
    @Expose
    private ArrayList<YearModel> yearList;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<YearModel> getYearList() {
        return yearList;
    }
}
