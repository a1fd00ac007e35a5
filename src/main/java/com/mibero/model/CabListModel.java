/*
 * Holds the parsed cab tracking reply: the Code and Msg status pair plus the cab entries that
 * CabTracking hands to its list adapter when Code is "1". Absent keys leave fields null.
 */
package com.mibero.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of Vendor/CabList: the vendor's cabs with their last known position.
 */
public class CabListModel {

    @SerializedName("Code")
    @Expose
    private String code;

    @SerializedName("Msg")
    @Expose
    private String msg;

    @SerializedName("CabList")
    @Expose
    private ArrayList<CabList> cabList;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<CabList> getCabList() {
        return cabList;
    }
}
