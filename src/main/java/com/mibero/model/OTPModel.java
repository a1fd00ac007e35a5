/*
 * Holds the reply to an OTP step as Gson reads it: a numeric Code and Msg for the outcome, a
 * Token, and the cab and allocation details tied to the number. Every field is boxed, a String or
 * an Object, so any key missing from the JSON stays null.
 */
package com.mibero.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OTPModel {

    /**
     * Code is an Integer here, while DutyDetailModel keeps its Code as a String, so the same key
     * is parsed into different types in the two replies.
     */
    @SerializedName("Code")
    @Expose
    private Integer code;
    @SerializedName("Msg")
    @Expose
    private String msg;
    @SerializedName("Token")
    @Expose
    private String token;
    @SerializedName("AllocationID")
    @Expose
    private Integer allocationID;
    @SerializedName("CabID")
    @Expose
    private Integer cabID;
    @SerializedName("CabNo")
    @Expose
    private String cabNo;
    @SerializedName("CarType")
    @Expose
    private String carType;
    /**
     * IsOnDuty stays the raw JSON string and not a Boolean, so callers compare its text.
     */
    @SerializedName("IsOnDuty")
    @Expose
    private String isOnDuty;
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    /**
     * Because the field is typed as Object, Gson fills it with whatever JSON shape arrives. A
     * number becomes a Double, a string becomes a String, an object becomes a map, and null stays
     * null. Callers must check the type before casting.
     */
    @SerializedName("OTP")
    @Expose
    private Object oTP;

    public String getIsOnDuty() {
        return isOnDuty;
    }

    public void setIsOnDuty(String isOnDuty) {
        this.isOnDuty = isOnDuty;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Integer getAllocationID() {
        return allocationID;
    }

    public void setAllocationID(Integer allocationID) {
        this.allocationID = allocationID;
    }

    public Integer getCabID() {
        return cabID;
    }

    public void setCabID(Integer cabID) {
        this.cabID = cabID;
    }

    public String getCabNo() {
        return cabNo;
    }

    public void setCabNo(String cabNo) {
        this.cabNo = cabNo;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public Object getOTP() {
        return oTP;
    }

    public void setOTP(Object oTP) {
        this.oTP = oTP;
    }

}
