/*
 * Keeps final references to the eight text views of the profile layout: name, phone, email, city,
 * vendor name, PAN, bank account and IFSC code. The constructor sets them once, so callers fill
 * them without any lookups.
 */
package com.mibero.wticabs.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The views of profile_detail_layout.xml that have an id, as the data-binding compiler would generate it.
 */
public abstract class ProfileDetailLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView txtBankAccontNo;

    @NonNull
    public final TextView txtCity;

    @NonNull
    public final TextView txtEmailID;

    @NonNull
    public final TextView txtIfscCode;

    @NonNull
    public final TextView txtName;

    @NonNull
    public final TextView txtPhone;

    @NonNull
    public final TextView txtVendorName;

    @NonNull
    public final TextView txtpanNo;

    /**
     * Each view is stored in the field of the same name, so the argument order must match the
     * casts that ProfileDetailLayoutBindingImpl passes.
     */
    protected ProfileDetailLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView txtBankAccontNo, TextView txtCity, TextView txtEmailID, TextView txtIfscCode, TextView txtName, TextView txtPhone, TextView txtVendorName, TextView txtpanNo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtBankAccontNo = txtBankAccontNo;
        this.txtCity = txtCity;
        this.txtEmailID = txtEmailID;
        this.txtIfscCode = txtIfscCode;
        this.txtName = txtName;
        this.txtPhone = txtPhone;
        this.txtVendorName = txtVendorName;
        this.txtpanNo = txtpanNo;
    }
}
