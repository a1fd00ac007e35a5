/*
 * Carries one upcoming duty as Gson reads it, using the same JSON keys as DutyList from BookingID
 * through PickupAddress. Unlike DutyList, it keeps DsNo as a String and DutyStatus as an Integer,
 * so a missing key leaves them null instead of 0.
 */
package com.mibero.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpcomingDuty
{

@SerializedName("BookingID")
@Expose
private String bookingID;
/**
 * As a String, this field accepts any DsNo value, numeric or not, without a parse failure.
 */
@SerializedName("DsNo")
@Expose
private String dsNo;
/**
 * An Integer lets a missing status be told apart from 0. Unboxing getDutyStatus into an int throws
 * NullPointerException when the status is null.
 */
@SerializedName("DutyStatus")
@Expose
private Integer dutyStatus;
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

public String getDsNo() {
return dsNo;
}

public void setDsNo(String dsNo) {
this.dsNo = dsNo;
}

public Integer getDutyStatus() {
return dutyStatus;
}

public void setDutyStatus(Integer dutyStatus) {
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
