/*
 * Carries one duty entry from a duty-list reply, mapped by Gson from JSON keys to fields. DsNo and
 * DutyStatus are primitive ints, so a missing key leaves them 0, and that cannot be told apart
 * from a real zero. UpcomingDuty uses the same JSON keys but keeps DsNo as a String and DutyStatus
 * as an Integer, so the two classes do not parse the same input the same way.
 */
package com.mibero.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DutyList {

    @SerializedName("BookingID")
    @Expose
    private String bookingID;
    /**
     * Because this field is an int, a non-numeric DsNo string in the JSON makes Gson fail the
     * whole parse with an exception instead of storing the text.
     */
    @SerializedName("DsNo")
    @Expose
    private int dsNo;
    /**
     * The status is a numeric code, and its meanings are not defined in this class.
     */
    @SerializedName("DutyStatus")
    @Expose
    private int dutyStatus;
    /**
     * The required-on time stays the unparsed JSON string.
     */
    @SerializedName("CabRequiredOn")
    @Expose
    private String cabRequiredOn;
    @SerializedName("Payment")
    @Expose
    private String payment;
    @SerializedName("DutyType")
    @Expose
    private String dutyType;
    @SerializedName("CorporateName")
    @Expose
    private String corporateName;
    @SerializedName("GuestName")
    @Expose
    private String guestName;
    @SerializedName("PickupAddress")
    @Expose
    private String pickupAddress;

    public String getBookingID() {
        return bookingID;
    }

    public void setBookingID(String bookingID) {
        this.bookingID = bookingID;
    }

    public int getDsNo() {
        return dsNo;
    }

    public void setDsNo(int dsNo) {
        this.dsNo = dsNo;
    }

    public int getDutyStatus() {
        return dutyStatus;
    }

    public void setDutyStatus(int dutyStatus) {
        this.dutyStatus = dutyStatus;
    }

    public String getCabRequiredOn() {
        return cabRequiredOn;
    }

    public void setCabRequiredOn(String cabRequiredOn) {
        this.cabRequiredOn = cabRequiredOn;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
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

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }


}
