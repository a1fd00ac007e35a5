/*
 * Backs a Spinner with GetCabList entries, drawing each entry's cab number into the textview of
 * spinner_item1. getView serves both the closed spinner and its dropdown rows, because
 * BaseAdapter's getDropDownView falls back to getView.
 */
package com.mibero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibero.model.GetCabList;
import com.mibero.wticabs.R;

import java.util.ArrayList;

/**
 * Spinner adapter listing cab numbers. Callers take the selected cab from their own list by
 * position.
 */
public class CarListSpinnerAdapter extends BaseAdapter {

    LayoutInflater inflater;
    ArrayList<GetCabList> list;

    public CarListSpinnerAdapter(Context mContext, ArrayList<GetCabList> modellist) {
        // The caller's list is kept by reference, so index i here is index i of that same list.
        list = modellist;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only its text is reset below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_item1, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.textview)).setText(list.get(position).getCabNo());
        return convertView;
    }
}
