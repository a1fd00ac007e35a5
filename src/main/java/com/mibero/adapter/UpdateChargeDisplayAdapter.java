/*
 * Lists charges in charge_item rows, showing each AmountModel's charge name, amount and image
 * count. A row tap is reported to an optional ItemListener by position only. The caller's list is
 * held by reference, so clear() empties that list, and the caller must notify the adapter after
 * any change.
 */
package com.mibero.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibero.model.AmountModel;
import com.mibero.model.BookingModel;
import com.mibero.wticabs.R;

import java.util.ArrayList;

public class UpdateChargeDisplayAdapter extends RecyclerView.Adapter<UpdateChargeDisplayAdapter.MyViewHolder> {
    int selectedIndex = -1;
    private final ArrayList<AmountModel> list;
    private final Context context;
    Typeface typeface;
    private ItemListener listener;
    AmountModel amountModel;

    public UpdateChargeDisplayAdapter(Context context, ArrayList<AmountModel> list) {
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
    public UpdateChargeDisplayAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.charge_item, parent, false);
        return new UpdateChargeDisplayAdapter.MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final UpdateChargeDisplayAdapter.MyViewHolder holder, final int position) {
        final AmountModel charge = list.get(position);

        // Passes only the position captured at bind time, so the receiver has to look the entry up
        // in its own list.
        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onClick(position);
                }
            }

        });
        // getCharge must return a non-null object, or this bind throws.
        String name = charge.getCharge().getChargeName();

        // An amount of 250 shows as " INR 250", with the leading space kept.
        holder.amountTextView.setText(" INR " +charge.getAmount());
        holder.chargeTextView.setText(name);
        // Set visible on every bind and never hidden here, so every row shows this image.
        holder.imageView.setVisibility(View.VISIBLE);
        // A count of 2 reads as "2 Images". The plural word is fixed for every count, including 1.
        holder.imageCount.setText(charge.getCount() +" "+ "Images");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface ItemListener {
        void onClick(int position);
        void onRejectClick(BookingModel bookingModel);
        void onViewClick(BookingModel bookingModel);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        View mainView;
        TextView chargeTextView;
        TextView amountTextView;
        ImageView imageView;
        TextView imageCount;
        ImageView imageupload;
        ImageView imageright;
        /**
         * Finds each child once per created row. The casts assume charge_item declares these ids
         * with matching view types.
         */
        public MyViewHolder(View view) {
            super(view);
            mainView = view.findViewById(R.id.mainView);
            chargeTextView = (TextView) view.findViewById(R.id.chargeNameTextView);
            amountTextView = (TextView) view.findViewById(R.id.amountTextView);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            imageupload = (ImageView) view.findViewById(R.id.imageupload);
            imageright = (ImageView) view.findViewById(R.id.imageright);
            imageCount = (TextView) view.findViewById(R.id.image_count);
        }
    }


}
