/*
 * Keeps final references to the layout's booking list, its search button, its three spinners and
 * its two duty-count labels. The constructor sets them once, so callers reach the views without
 * any findViewById lookups.
 */
package com.mibero.wticabs.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of duty_detail_layout.xml that have an id, as the data-binding compiler would generate it.
 */
public abstract class DutyDetailLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyDutyList;

    @NonNull
    public final Button searchBtn;

    @NonNull
    public final Spinner spCabNo;

    @NonNull
    public final Spinner spMonth;

    @NonNull
    public final Spinner spYear;

    @NonNull
    public final TextView txtPendingDuty;

    @NonNull
    public final TextView txtTotalDuty;

    /**
     * The views arrive already found by DutyDetailLayoutBindingImpl. Each argument is assigned to
     * the field of the same name, so the argument order must match the order of the casts in the
     * subclass.
     */
    protected DutyDetailLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyDutyList, Button searchBtn, Spinner spCabNo, Spinner spMonth, Spinner spYear, TextView txtPendingDuty, TextView txtTotalDuty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyDutyList = recyDutyList;
        this.searchBtn = searchBtn;
        this.spCabNo = spCabNo;
        this.spMonth = spMonth;
        this.spYear = spYear;
        this.txtPendingDuty = txtPendingDuty;
        this.txtTotalDuty = txtTotalDuty;
    }
}
