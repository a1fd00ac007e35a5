/*
 * Gson model for a booking summary row: id, number, duty type, corporate name, an integer
 * acceptance code and a duty status kept as text. Fields are boxed and filled from their
 * @SerializedName keys, so absent keys stay null.
 */
package com.mibero.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingModel {
    @SerializedName("BookingID")
    @Expose
    private Integer bookingID;
    @SerializedName("BookingNo")
    @Expose
    private String bookingNo;
    @SerializedName("DutyType")
    @Expose
    private String dutyType;
    @SerializedName("CorporateName")
    @Expose
    private String corporateName;
    @SerializedName("IsAccepted")
    @Expose
    private Integer isAccepted;
    @SerializedName("DutyStatus")
    @Expose
    private String dutyStatus;

    /**
     * Converts the stored Integer with String.valueOf, so id 42 returns "42" and a missing
     * BookingID returns the text "null" rather than null. The setter still takes an Integer, so
     * the get and set types differ.
     */
    public String getBookingID() {
        return String.valueOf(bookingID);
    }

    public void setBookingID(Integer bookingID) {
        this.bookingID = bookingID;
    }

    public String getBookingNo() {
        return bookingNo;
    }

    public void setBookingNo(String bookingNo) {
        this.bookingNo = bookingNo;
    }

    public String getDutyType() {
        return dutyType;
    }

    public void setDutyType(String dutyType) {
        this.dutyType = dutyType;
    }

    public String getCorporateName() {
        return corporateName;
    }

    public void setCorporateName(String corporateName) {
        this.corporateName = corporateName;
    }

    public Integer getIsAccepted() {
        return isAccepted;
    }

    public void setIsAccepted(Integer isAccepted) {
        this.isAccepted = isAccepted;
    }

    public String getDutyStatus() {
        return dutyStatus;
    }

    public void setDutyStatus(String dutyStatus) {
        this.dutyStatus = dutyStatus;
    }
}
