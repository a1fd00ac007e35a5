/*
 * Holds the parsed driver booking list reply: a Code and Msg status pair and the bookings as
 * BookingModel entries. Gson fills each field by its SerializedName key, and an absent key leaves
 * that field null.
 */
package com.mibero.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of Chauffuer/BookingList: the driver's bookings of the month.
 */
public class BookingListModel {

    @SerializedName("Code")
    @Expose
    private String code;

    @SerializedName("Msg")
    @Expose
    private String msg;

    @SerializedName("BookingList")
    @Expose
    private ArrayList<BookingModel> bookingList;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<BookingModel> getBookingList() {
        return bookingList;
    }
}
