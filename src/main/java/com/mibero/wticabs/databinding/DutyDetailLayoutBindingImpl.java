/*
 * Puts every view id in a static table with a slot from 1 to 7. ViewDataBinding.mapBindings walks
 * the root once and fills an array of 8 slots, where slot 0 holds the root. Each slot is then cast
 * and passed to the abstract parent. The binding lifecycle methods do nothing, because the layout
 * declares no variables and no observable fields.
 */
package com.mibero.wticabs.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.mibero.wticabs.R;

/**
 * Binds the views of the layout by id; the layout has no variables, so there is nothing to rebind.
 */
public class DutyDetailLayoutBindingImpl extends DutyDetailLayoutBinding {
    /**
     * The table is filled once when the class loads and is shared by every instance; its slot
     * numbers decide the indices used in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.recyDutyList, 1);
        sViewsWithIds.put(R.id.searchBtn, 2);
        sViewsWithIds.put(R.id.spCabNo, 3);
        sViewsWithIds.put(R.id.spMonth, 4);
        sViewsWithIds.put(R.id.spYear, 5);
        sViewsWithIds.put(R.id.txtPendingDuty, 6);
        sViewsWithIds.put(R.id.txtTotalDuty, 7);
    }

    public DutyDetailLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 is the seven views with an id plus the root in slot 0; null means there are no
        // included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private DutyDetailLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (Button) bindings[2], (Spinner) bindings[3], (Spinner) bindings[4], (Spinner) bindings[5], (TextView) bindings[6], (TextView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so that the binding can later be looked up from the
        // view.
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, so executePendingBindings has nothing to run.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller that no variable with that id exists.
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
