/*
 * Holds the parsed vendor login reply: a Code and Msg status pair plus VendorID, Name and Token,
 * each filled by its SerializedName key.
 */
package com.mibero.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of Login/ValidateVendor.
 */
public class VendorLoginModel {

    @SerializedName("Code")
    @Expose
    private String code;

    @SerializedName("Msg")
    @Expose
    private String msg;

    /**
     * VendorID is a boxed Integer, so it reads null rather than 0 when the key is missing.
     */
    @SerializedName("VendorID")
    @Expose
    private Integer vendorID;

    @SerializedName("Name")
    @Expose
    private String name;

    @SerializedName("Token")
    @Expose
    private String token;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getVendorID() {
        return vendorID;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }
}
