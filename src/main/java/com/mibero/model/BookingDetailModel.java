/*
 * Gson model for one booking's detail record: identifiers, duty and guest data, the pickup
 * address, odometer readings and times for start, pickup and drop, extra charges, and status
 * codes. Each field is filled from the JSON key in its @SerializedName, and the getters and
 * setters pass values through unchanged. Fields declared as Object take whatever JSON value
 * arrives: Gson stores a number as Double, text as String and a nested object as a map.
 */
package com.mibero.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * All fields are boxed or Object, so any key missing from the JSON leaves its field null rather
 * than zero.
 */
public class BookingDetailModel {
    @SerializedName("BookingID")
    @Expose
    private Integer bookingID;
    @SerializedName("DsNo")
    @Expose
    private Integer dsNo;
    @SerializedName("BookingNo")
    @Expose
    private String bookingNo;
    @SerializedName("DutyType")
    @Expose
    private String dutyType;
    @SerializedName("CorporateName")
    @Expose
    private String corporateName;
    @SerializedName("CabNo")
    @Expose
    private String CabNo;
    @SerializedName("CarType")
    @Expose
    private String CarType;

    public String getCabNo() {
        return CabNo;
    }

    public String getCarType() {
        return CarType;
    }

    public void setCabNo(String cabNo) {
        CabNo = cabNo;
    }

    public void setCarType(String carType) {
        CarType = carType;
    }

    @SerializedName("Payment")
    @Expose
    private String payment;
    @SerializedName("GuestName")
    @Expose
    private String guestName;
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("PickupAddress")
    @Expose
    private String pickupAddress;
    /**
     * Object type: a JSON string arrives as String and a JSON null as null, so check with
     * instanceof before casting.
     */
    @SerializedName("SpecialInstruction")
    @Expose
    private Object specialInstruction;
    @SerializedName("CabRequiredOn")
    @Expose
    private String cabRequiredOn;
    /**
     * StartKM is an Integer, while PickupKM and DropKM below are Object, so the three readings
     * come back as different Java types.
     */
    @SerializedName("StartKM")
    @Expose
    private Integer startKM;
    @SerializedName("StartDateTime")
    @Expose
    private String startDateTime;
    @SerializedName("PickupKM")
    @Expose
    private Object pickupKM;
    @SerializedName("PickupDateTime")
    @Expose
    private Object pickupDateTime;
    /**
     * The drop reading and time are Object like the pickup pair, so the same Double-or-String
     * handling applies.
     */
    @SerializedName("DropKM")
    @Expose
    private Object dropKM;
    @SerializedName("DropDateTime")
    @Expose
    private Object dropDateTime;
    /**
     * The charges are Object as well: 50 in the JSON is read as Double 50.0, while a quoted "50"
     * stays a String, so a caller may receive either type.
     */
    @SerializedName("TollCharge")
    @Expose
    private Object tollCharge;
    @SerializedName("ParkingCharge")
    @Expose
    private Object parkingCharge;
    @SerializedName("InterStateTax")
    @Expose
    private Object interStateTax;
    /**
     * IsAccepted and DutyStatus are Integer codes here, whereas BookingModel holds DutyStatus as a
     * String.
     */
    @SerializedName("IsAccepted")
    @Expose
    private Integer isAccepted;
    @SerializedName("DutyStatus")
    @Expose
    private Integer dutyStatus;
    @SerializedName("AuthTypeID")
    @Expose
    private Integer authTypeID;
    @SerializedName("AuthTypeName")
    @Expose
    private String authTypeName;
    /**
     * Integer rather than Boolean, so a JSON true or false under IsPasscode makes Gson fail with a
     * JsonSyntaxException.
     */
    @SerializedName("IsPasscode")
    @Expose
    private Integer isPasscode;
    @SerializedName("IsFeedbackReq")
    @Expose
    private Integer IsFeedbackReq;

    /**
     * Returns null when the JSON lacks IsFeedbackReq; unboxing to int without a null check throws
     * NullPointerException.
     */
    public Integer getIsFeedbackReq() {
        return IsFeedbackReq;
    }

    public void setIsFeedbackReq(Integer isFeedbackReq) {
        IsFeedbackReq = isFeedbackReq;
    }

    public Integer getIsPasscode() {
        return isPasscode;
    }

    public void setIsPasscode(Integer isPasscode) {
        this.isPasscode = isPasscode;
    }

    /**
     * Stays an Integer here, unlike BookingModel.getBookingID(), which returns text.
     */
    public Integer getBookingID() {
        return bookingID;
    }

    public void setBookingID(Integer bookingID) {
        this.bookingID = bookingID;
    }

    public Integer getDsNo() {
        return dsNo;
    }

    public void setDsNo(Integer dsNo) {
        this.dsNo = dsNo;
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

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public Object getSpecialInstruction() {
        return specialInstruction;
    }

    public void setSpecialInstruction(Object specialInstruction) {
        this.specialInstruction = specialInstruction;
    }

    public String getCabRequiredOn() {
        return cabRequiredOn;
    }

    public void setCabRequiredOn(String cabRequiredOn) {
        this.cabRequiredOn = cabRequiredOn;
    }

    /**
     * Null when StartKM is absent, so an int target needs a null check first.
     */
    public Integer getStartKM() {
        return startKM;
    }

    public void setStartKM(Integer startKM) {
        this.startKM = startKM;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    /**
     * Returns the raw Object. A JSON reading of 1234 comes back as Double 1234.0, so casting it to
     * Integer throws ClassCastException and printing it shows "1234.0".
     */
    public Object getPickupKM() {
        return pickupKM;
    }

    public void setPickupKM(Object pickupKM) {
        this.pickupKM = pickupKM;
    }

    public Object getPickupDateTime() {
        return pickupDateTime;
    }

    public void setPickupDateTime(Object pickupDateTime) {
        this.pickupDateTime = pickupDateTime;
    }

    public Object getDropKM() {
        return dropKM;
    }

    public void setDropKM(Object dropKM) {
        this.dropKM = dropKM;
    }

    public Object getDropDateTime() {
        return dropDateTime;
    }

    public void setDropDateTime(Object dropDateTime) {
        this.dropDateTime = dropDateTime;
    }

    public Object getTollCharge() {
        return tollCharge;
    }

    public void setTollCharge(Object tollCharge) {
        this.tollCharge = tollCharge;
    }

    public Object getParkingCharge() {
        return parkingCharge;
    }

    public void setParkingCharge(Object parkingCharge) {
        this.parkingCharge = parkingCharge;
    }

    public Object getInterStateTax() {
        return interStateTax;
    }

    public void setInterStateTax(Object interStateTax) {
        this.interStateTax = interStateTax;
    }

    /**
     * Null when the key is absent, like the other boxed getters.
     */
    public Integer getIsAccepted() {
        return isAccepted;
    }

    public void setIsAccepted(Integer isAccepted) {
        this.isAccepted = isAccepted;
    }

    public Integer getDutyStatus() {
        return dutyStatus;
    }

    public void setDutyStatus(Integer dutyStatus) {
        this.dutyStatus = dutyStatus;
    }

    public Integer getAuthTypeID() {
        return authTypeID;
    }

    public void setAuthTypeID(Integer authTypeID) {
        this.authTypeID = authTypeID;
    }

    public String getAuthTypeName() {
        return authTypeName;
    }

    public void setAuthTypeName(String authTypeName) {
        this.authTypeName = authTypeName;
    }

}
