/*
 * Shows a list of cabs in a RecyclerView, one car_tracking_item row per CabList with its cab
 * number, last-seen text, status and a coloured marker. The adapter keeps the caller's list by
 * reference, so clear() empties that same list and the caller must notify the adapter afterwards.
 * Row taps go to an ItemListener set through setOnItemListener, and nothing happens while none is
 * set.
 */
package com.mibero.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibero.model.CabList;
import com.mibero.wticabs.R;

import java.util.ArrayList;

public class CabTrackingListAdapter extends RecyclerView.Adapter<CabTrackingListAdapter.MyViewHolder> {
    private final ArrayList<CabList> list;
    private final Context context;
    private ItemListener listener;
    int selectedIndex = -1;
    Typeface typeface;


    public CabTrackingListAdapter(Context context, ArrayList<CabList> list) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemListener(ItemListener listener) {
        this.listener = listener;
    }

    public void clear() {
        list.clear();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.car_tracking_item, viewGroup, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int i) {
        // The position is captured at bind time; the click handler runs later and reports this
        // value together with the bound cab.
        final int pos = i;
        final CabList cab = list.get(i);
        holder.lastknowlocationTextView.setText(cab.getLastSeenOn());
        holder.cabnoTextView.setText(cab.getCabNo());
        holder.status.setText(cab.getStatus());



        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, so a tap before setOnItemListener is called is
                // silently ignored.
                if (listener != null) {
                    listener.onClick(cab, pos);
                }
            }
        });

        // mutate() gives this row its own drawable state, so recolouring it does not recolour
        // other rows that share the background resource; the cast requires the marker's background
        // to be a GradientDrawable.
        final GradientDrawable aGradientDrawable = (GradientDrawable)holder.colorView.getBackground().mutate();
        // Color.parseColor needs a parseable colour string such as "#FF0000" and throws
        // IllegalArgumentException for text it cannot read.
        aGradientDrawable.setColor(Color.parseColor(cab.getColor()));
        holder.colorView.setBackground(aGradientDrawable);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface ItemListener {

        public void onClick(CabList cab, int position);
    }

    /**
     * The holder looks up each widget once when the row is inflated, so binding only sets text,
     * colour and the click handler.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        View mainView;
        TextView cabnoTextView, lastknowlocationTextView,status;
        View colorView;

        public MyViewHolder(View view) {
            super(view);
            mainView = view.findViewById(R.id.mainView);
            colorView = view.findViewById(R.id.colorstatus);
            status = view.findViewById(R.id.status);
            cabnoTextView = view.findViewById(R.id.cabnoTextView);
            lastknowlocationTextView = view.findViewById(R.id.lastknowlocationTextView);

        }
    }

}
