/*
 * Puts each of the eight text-view ids in a static table with a slot from 1 to 8. mapBindings
 * fills a nine-slot array in a single walk of the view tree, with the root in slot 0, and the cast
 * slots are handed to the parent. The update methods are empty, because the layout has no
 * variables and no observable fields.
 */
package com.mibero.wticabs.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.mibero.wticabs.R;

/**
 * Binds the views of the layout by id; the layout has no variables, so there is nothing to rebind.
 */
public class ProfileDetailLayoutBindingImpl extends ProfileDetailLayoutBinding {
    /**
     * The table is filled once at class load and shared; the slot numbers it holds are the indices
     * read in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.txtBankAccontNo, 1);
        sViewsWithIds.put(R.id.txtCity, 2);
        sViewsWithIds.put(R.id.txtEmailID, 3);
        sViewsWithIds.put(R.id.txtIfscCode, 4);
        sViewsWithIds.put(R.id.txtName, 5);
        sViewsWithIds.put(R.id.txtPhone, 6);
        sViewsWithIds.put(R.id.txtVendorName, 7);
        sViewsWithIds.put(R.id.txtpanNo, 8);
    }

    public ProfileDetailLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 is the eight views with an id plus the root at index 0; null means there are no
        // included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ProfileDetailLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so that it can be found again from the view.
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever pending, so executePendingBindings does nothing.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False tells the caller that the variable id is unknown to this layout.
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
