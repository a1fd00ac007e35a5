/*
 * Feeds a spinner from a list of AmountModel, showing the name of each entry's charge in a
 * spinner_item row. getItem returns null and getItemId returns 0, so callers look up the chosen
 * entry in their own list by position. setIndex and getSelectedIndex keep an index for the caller,
 * starting at -1, which getView does not use.
 */
package com.mibero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibero.model.AmountModel;
import com.mibero.wticabs.R;

import java.util.ArrayList;

public class CustomSpinnerAmountAdapter extends BaseAdapter {

    LayoutInflater inflater;
    private final Context mContext;
    ArrayList<AmountModel> list;
    int selectedIndex = -1;
    private final Boolean isSelecte;

    public CustomSpinnerAmountAdapter(Context mContext, ArrayList<AmountModel> modellist, Boolean selecte) {
        this.mContext = mContext;
        list = modellist;
        isSelecte = selecte;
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
        // The holder is built once per inflated row and stored in the view's tag, so a recycled
        // row skips the findViewById lookup.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.spinner_item, null, false);
            final ViewHolder holder = new ViewHolder();
            holder.chargeTextView = (TextView) convertView
                    .findViewById(R.id.textview);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();


        // The name is read through getCharge(), so each AmountModel needs a non-null charge; a
        // null name shows as the text "null".
        holder.chargeTextView.setText("" + list.get(position).getCharge().getChargeName());

        return convertView;
    }

    public static class ViewHolder {
        TextView chargeTextView;

    }

    /**
     * The index is simply stored for the caller and read back through getSelectedIndex.
     */
    public void setIndex(int index) {
        selectedIndex = index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }


}
