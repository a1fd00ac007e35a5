package com.mibero.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the status, charge and alert calls. Notification and BookingID come with a booking alert.
 */
public class UpdateStatusmodel {

    @SerializedName("Code")
    @Expose
    private String code;

    @SerializedName("Msg")
    @Expose
    private String msg;

    @SerializedName("Notification")
    @Expose
    private String notification;

    @SerializedName("BookingID")
    @Expose
    private Integer bookingID;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getNotification() {
        return notification;
    }

    public Integer getBookingID() {
        return bookingID;
    }
}
