package com.mibero.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the on/off duty and accept/reject calls; Code "1" is success.
 */
public class DutyOnOFFmodel {

    @SerializedName("Code")
    @Expose
    private String code;

    @SerializedName("Msg")
    @Expose
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
