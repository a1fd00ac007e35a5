/*
 * Shows charges in a RecyclerView, one charge_item row per AmountModel with the charge's name and
 * amount, and hides the row's image widgets. A row tap calls the ItemListener's onClick with the
 * row position and the amount string, and nothing is called while no listener is set. The list
 * passed in is kept by reference, so clear() empties the caller's list, and the caller must notify
 * the adapter afterwards.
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

public class ChargeListAdapter extends RecyclerView.Adapter<ChargeListAdapter.MyViewHolder> {
    private final ArrayList<AmountModel> list;
    private final Context context;
    private ItemListener listener;
    int selectedIndex = -1;
    Typeface typeface;


    public ChargeListAdapter(Context context, ArrayList<AmountModel> list) {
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
                .inflate(R.layout.charge_item, viewGroup, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int i) {

        // The position and charge are captured when the row is bound, so the tap handler created
        // here reports this row even though it runs later.
        final int pos = i;
        final AmountModel charge = list.get(i);


        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(pos, charge.getAmount());
                }
            }
        });
        // The name comes from the nested charge object, so every AmountModel in the list needs a
        // non-null getCharge() or binding throws.
        holder.chargeTextView.setText(charge.getCharge().getChargeName());
        // The amount is shown with a currency prefix, for example an amount of "250" displays as "
        // INR 250".
        holder.amountTextView.setText(" INR " + charge.getAmount());
        // All three image widgets are hidden on every bind, so these rows never show the upload or
        // arrow images.
        holder.imageright.setVisibility(View.GONE);
        holder.imageupload.setVisibility(View.GONE);
        holder.imageCount.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Implementers must supply all three methods; the row tap in this adapter goes through
     * onClick(position, amount).
     */
    public interface ItemListener {
        public void onViewClick(BookingModel booking);

        public void onRejectClick(BookingModel booking);  public void onClick(int position,String charge);


    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        View mainView;
        TextView chargeTextView, amountTextView, imageCount;
        ImageView imageupload, imageright;

        public MyViewHolder(View view) {
            super(view);
            mainView = view.findViewById(R.id.mainView);

            chargeTextView = view.findViewById(R.id.chargeNameTextView);
            amountTextView = view.findViewById(R.id.amountTextView);
            imageupload = view.findViewById(R.id.imageupload);
            imageright = view.findViewById(R.id.imageright);
            imageCount = view.findViewById(R.id.image_count);
        }
    }

}
