/*
 * Puts the nine view ids in a static table with slots from 1 to 9. mapBindings walks the root once
 * and fills a ten-slot array, with the root in slot 0, and each slot is cast to its type before
 * being passed to the parent. The update methods are no-ops because the layout has no variables
 * and no observable fields.
 */
package com.mibero.wticabs.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.mibero.wticabs.R;

/**
 * Binds the views of the layout by id; the layout has no variables, so there is nothing to rebind.
 */
public class UpcomingDutiesLayoutBindingImpl extends UpcomingDutiesLayoutBinding {
    /**
     * The table is filled once at class load and shared by all instances; its slot numbers must
     * match the indices cast in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.acceptedBtn, 1);
        sViewsWithIds.put(R.id.acceptedView, 2);
        sViewsWithIds.put(R.id.recyBookingStatus, 3);
        sViewsWithIds.put(R.id.searchBtn, 4);
        sViewsWithIds.put(R.id.spCabNo, 5);
        sViewsWithIds.put(R.id.todayBtn, 6);
        sViewsWithIds.put(R.id.todayView1, 7);
        sViewsWithIds.put(R.id.tommorrowBtn, 8);
        sViewsWithIds.put(R.id.tommorrowView, 9);
    }

    public UpcomingDutiesLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 is the nine views with an id plus the root at index 0; null means there are no
        // included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private UpcomingDutiesLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A slot cast to the wrong type would throw ClassCastException here, when the binding is
        // created.
        super(bindingComponent, root, 0, (Button) bindings[1], (View) bindings[2], (RecyclerView) bindings[3], (Button) bindings[4], (Spinner) bindings[5], (Button) bindings[6], (View) bindings[7], (Button) bindings[8], (View) bindings[9]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so that it can be looked up from the view later.
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no bindings to run, so this is always false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false reports the variable id as unknown.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
