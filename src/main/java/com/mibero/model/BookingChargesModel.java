/*
 * Maps a booking's JSON charges record onto a Gson model with one booking id and three numbered
 * charge slots. Each slot holds an id, a charge text, an upload flag and an integer amount. Gson
 * fills the fields by the names in @SerializedName, so the JSON keys, not the Java names, must
 * match the server. Getters and setters only pass values through.
 */
package com.mibero.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The slots are separate fields rather than a list, so code reading charges must check each of the
 * three numbers in turn. A key such as ChargeID4 in the JSON has no field and is ignored by Gson.
 */
public class BookingChargesModel {
    /**
     * Every field is a boxed type, so a key missing from the JSON leaves null. Unboxing, for
     * example getChargeAmount1() into an int, then throws NullPointerException.
     */
    @SerializedName("BookingID")
    @Expose
    private Integer bookingID;
    @SerializedName("ChargeID1")
    @Expose
    private Integer chargeID1;
    @SerializedName("Charge1")
    @Expose
    private String charge1;
    /**
     * Read from a JSON true or false and null when absent, so Boolean.TRUE.equals is a
     * null-tolerant test.
     */
    @SerializedName("ChargeUploadStatus1")
    @Expose
    private Boolean chargeUploadStatus1;
    /**
     * Integer, so an amount such as 12.5 in the JSON makes Gson fail with a JsonSyntaxException
     * instead of rounding.
     */
    @SerializedName("ChargeAmount1")
    @Expose
    private Integer chargeAmount1;
    @SerializedName("ChargeID2")
    @Expose
    private Integer chargeID2;
    @SerializedName("Charge2")
    @Expose
    private String charge2;
    @SerializedName("ChargeUploadStatus2")
    @Expose
    private Boolean chargeUploadStatus2;
    @SerializedName("ChargeAmount2")
    @Expose
    private Integer chargeAmount2;
    @SerializedName("ChargeID3")
    @Expose
    private Integer chargeID3;
    @SerializedName("Charge3")
    @Expose
    private String charge3;
    @SerializedName("ChargeUploadStatus3")
    @Expose
    private Boolean chargeUploadStatus3;
    @SerializedName("ChargeAmount3")
    @Expose
    private Integer chargeAmount3;

    public Integer getBookingID() {
        return bookingID;
    }

    public void setBookingID(Integer bookingID) {
        this.bookingID = bookingID;
    }

    public Integer getChargeID1() {
        return chargeID1;
    }

    public void setChargeID1(Integer chargeID1) {
        this.chargeID1 = chargeID1;
    }

    public String getCharge1() {
        return charge1;
    }

    public void setCharge1(String charge1) {
        this.charge1 = charge1;
    }

    public Boolean getChargeUploadStatus1() {
        return chargeUploadStatus1;
    }

    public void setChargeUploadStatus1(Boolean chargeUploadStatus1) {
        this.chargeUploadStatus1 = chargeUploadStatus1;
    }

    public Integer getChargeAmount1() {
        return chargeAmount1;
    }

    public void setChargeAmount1(Integer chargeAmount1) {
        this.chargeAmount1 = chargeAmount1;
    }

    public Integer getChargeID2() {
        return chargeID2;
    }

    public void setChargeID2(Integer chargeID2) {
        this.chargeID2 = chargeID2;
    }

    public String getCharge2() {
        return charge2;
    }

    public void setCharge2(String charge2) {
        this.charge2 = charge2;
    }

    public Boolean getChargeUploadStatus2() {
        return chargeUploadStatus2;
    }

    public void setChargeUploadStatus2(Boolean chargeUploadStatus2) {
        this.chargeUploadStatus2 = chargeUploadStatus2;
    }

    public Integer getChargeAmount2() {
        return chargeAmount2;
    }

    public void setChargeAmount2(Integer chargeAmount2) {
        this.chargeAmount2 = chargeAmount2;
    }

    public Integer getChargeID3() {
        return chargeID3;
    }

    public void setChargeID3(Integer chargeID3) {
        this.chargeID3 = chargeID3;
    }

    public String getCharge3() {
        return charge3;
    }

    public void setCharge3(String charge3) {
        this.charge3 = charge3;
    }

    public Boolean getChargeUploadStatus3() {
        return chargeUploadStatus3;
    }

    public void setChargeUploadStatus3(Boolean chargeUploadStatus3) {
        this.chargeUploadStatus3 = chargeUploadStatus3;
    }

    public Integer getChargeAmount3() {
        return chargeAmount3;
    }

    public void setChargeAmount3(Integer chargeAmount3) {
        this.chargeAmount3 = chargeAmount3;
    }

}
