/*
 * Holds only the allocation ID and the cab number, which Gson reads from the AllocationID and
 * CabNo keys. CabList maps the same two keys and adds the rest of the cab's details.
 */
package com.mibero.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCabList {

    @SerializedName("AllocationID")
    @Expose
    private Integer allocationID;
    @SerializedName("CabNo")
    @Expose
    private String cabNo;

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

}
