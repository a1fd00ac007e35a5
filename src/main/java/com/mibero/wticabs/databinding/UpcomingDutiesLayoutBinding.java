/*
 * Keeps final references to the upcoming-duties layout's booking list, its cab spinner, its search
 * button and three tab buttons. Each tab button is paired with a plain View (acceptedView,
 * todayView1, tommorrowView). The constructor sets every field once, so callers switch tabs and
 * fill the list without lookups.
 */
package com.mibero.wticabs.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of upcoming_duties_layout.xml that have an id, as the data-binding compiler would generate it.
 */
public abstract class UpcomingDutiesLayoutBinding extends ViewDataBinding {
    @NonNull
    public final Button acceptedBtn;

    @NonNull
    public final View acceptedView;

    @NonNull
    public final RecyclerView recyBookingStatus;

    @NonNull
    public final Button searchBtn;

    @NonNull
    public final Spinner spCabNo;

    @NonNull
    public final Button todayBtn;

    @NonNull
    public final View todayView1;

    @NonNull
    public final Button tommorrowBtn;

    @NonNull
    public final View tommorrowView;

    /**
     * The views arrive found and cast by UpcomingDutiesLayoutBindingImpl. Each one goes to the
     * field of the same name, so the argument order must match the subclass's casts; the three
     * View parameters are not interchangeable.
     */
    protected UpcomingDutiesLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, Button acceptedBtn, View acceptedView, RecyclerView recyBookingStatus, Button searchBtn, Spinner spCabNo, Button todayBtn, View todayView1, Button tommorrowBtn, View tommorrowView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.acceptedBtn = acceptedBtn;
        this.acceptedView = acceptedView;
        this.recyBookingStatus = recyBookingStatus;
        this.searchBtn = searchBtn;
        this.spCabNo = spCabNo;
        this.todayBtn = todayBtn;
        this.todayView1 = todayView1;
        this.tommorrowBtn = tommorrowBtn;
        this.tommorrowView = tommorrowView;
    }
}
