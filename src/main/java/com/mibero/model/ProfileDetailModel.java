/*
 * Holds the parsed vendor profile reply: a Code and Msg status pair followed by name, contact,
 * city, AccountNo, IFSCCode and PanNo, all Strings read only through getters. Gson maps each field
 * by its SerializedName key, so the JSON keys must match exactly, including the VenderName
 * spelling.
 */
package com.mibero.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of Vendor/VendorDetails: the vendor's profile.
 */
public class ProfileDetailModel {

    /**
     * Code and Msg make up the status pair that the reply models here carry; the screens shown
     * compare Code with "1".
     */
    @SerializedName("Code")
    @Expose
    private String code;

    @SerializedName("Msg")
    @Expose
    private String msg;

    /**
     * VenderName and Name are separate keys, and both are kept.
     */
    @SerializedName("VenderName")
    @Expose
    private String venderName;

    @SerializedName("AccountNo")
    @Expose
    private String accountNo;

    @SerializedName("EmailID")
    @Expose
    private String emailID;

    @SerializedName("IFSCCode")
    @Expose
    private String iFSCCode;

    @SerializedName("PanNo")
    @Expose
    private String panNo;

    @SerializedName("Name")
    @Expose
    private String name;

    @SerializedName("PrimContact")
    @Expose
    private String primContact;

    @SerializedName("City")
    @Expose
    private String city;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getVenderName() {
        return venderName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getEmailID() {
        return emailID;
    }

    public String getIFSCCode() {
        return iFSCCode;
    }

    public String getPanNo() {
        return panNo;
    }

    public String getName() {
        return name;
    }

    public String getPrimContact() {
        return primContact;
    }

    public String getCity() {
        return city;
    }
}
