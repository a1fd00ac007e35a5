/*
 * Holds the parsed cab list reply, whose GetCabList entries DutyDetails loads into its cab spinner
 * when Code is "1". The getter name repeats the JSON key, and absent keys leave fields null.
 */
package com.mibero.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of Vendor/GetCabList: the vendor's cabs.
 */
public class CarModel {

    @SerializedName("Code")
    @Expose
    private String code;

    @SerializedName("Msg")
    @Expose
    private String msg;

    @SerializedName("GetCabList")
    @Expose
    private ArrayList<GetCabList> getCabList;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<GetCabList> getGetCabList() {
        return getCabList;
    }
}
