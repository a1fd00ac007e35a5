/*
 * Feeds a spinner from a list of ChargesModel, showing each charge name in a spinner_item1 row.
 * getItem returns null and getItemId returns 0, so callers must read the chosen charge from their
 * own list by position. setIndex and getSelectedIndex only store and return an index for the
 * caller, and getView does not read it.
 */
package com.mibero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibero.model.ChargesModel;
import com.mibero.wticabs.R;

import java.util.ArrayList;

public class CustomSpinnerAdapter extends BaseAdapter {

    LayoutInflater inflater;
    private final Context mContext;
    ArrayList<ChargesModel> list;
    int selectedIndex = -1;

    public CustomSpinnerAdapter(Context mContext, ArrayList<ChargesModel> modellist) {
        this.mContext = mContext;
        list = modellist;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated and given a holder only when there is no view to reuse; reused
        // views already carry their holder in the tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.spinner_item1, null, false);
            final ViewHolder holder = new ViewHolder();
            holder.chargeTextView = (TextView) convertView
                    .findViewById(R.id.textview);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();

        // The empty-string prefix turns a null charge name into the text "null" instead of
        // throwing.
        holder.chargeTextView.setText("" + list.get(position).getChargeName());

        return convertView;
    }

    public static class ViewHolder {
        TextView chargeTextView;

    }

    /**
     * The stored index starts at -1 and is only read back through getSelectedIndex.
     */
    public void setIndex(int index) {
        selectedIndex = index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }


}
