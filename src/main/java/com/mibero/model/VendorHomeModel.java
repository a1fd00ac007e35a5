package com.mibero.model;

/**
 * One entry of the vendor's home list.
 */
public class VendorHomeModel {
    private String title;

    public String getTitle() {
        return title;
    }
}
