/*
 * Holds one cab record as Gson reads it from JSON. Each @SerializedName maps a capitalised JSON
 * key such as "CabNo" onto a camel-case field, and @Expose marks that field for a Gson instance
 * built to honour the annotation. Every field is a boxed type or a String, so a key missing from
 * the JSON leaves its field null rather than zero. Implementing Serializable lets the whole record
 * be written and read back with Java serialization.
 */
package com.mibero.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization needs every field to be serializable, and String, Integer and Double all are,
 * so no field here needs to be transient. No serialVersionUID is declared, so the JVM derives one
 * from the class shape, and adding or removing a field changes it.
 */
public class CabList implements Serializable
{

    @SerializedName("AllocationID")
    @Expose
    private Integer allocationID;
    @SerializedName("CabNo")
    @Expose
    private String cabNo;
    @SerializedName("CarType")
    @Expose
    private String carType;
    @SerializedName("DutyStatus")
    @Expose
    private String dutyStatus;
    @SerializedName("ChauffeurName")
    @Expose
    private String chauffeurName;
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("Status")
    @Expose
    private String status;
    /**
     * The last-seen time stays the raw JSON string and is never parsed into a date here, so
     * callers must parse it themselves.
     */
    @SerializedName("LastSeenOn")
    @Expose
    private String lastSeenOn;
    /**
     * Latitude and longitude are Double, not double, so a missing or JSON-null coordinate stays
     * null. Unboxing either getter into a primitive then throws NullPointerException.
     */
    @SerializedName("Latitude")
    @Expose
    private Double latitude;
    @SerializedName("Longitude")
    @Expose
    private Double longitude;
    @SerializedName("VendorID")
    @Expose
    private Integer vendorID;
    @SerializedName("Color")
    @Expose
    private String color;

    public Integer getAllocationID() {
        return allocationID;
    }

    public void setAllocationID(Integer allocationID) {
        this.allocationID = allocationID;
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

    public String getDutyStatus() {
        return dutyStatus;
    }

    public void setDutyStatus(String dutyStatus) {
        this.dutyStatus = dutyStatus;
    }

    public String getChauffeurName() {
        return chauffeurName;
    }

    public void setChauffeurName(String chauffeurName) {
        this.chauffeurName = chauffeurName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLastSeenOn() {
        return lastSeenOn;
    }

    public void setLastSeenOn(String lastSeenOn) {
        this.lastSeenOn = lastSeenOn;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Integer getVendorID() {
        return vendorID;
    }

    public void setVendorID(Integer vendorID) {
        this.vendorID = vendorID;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

}
