/*
 * Shows a list of VendorHomeModel entries as RecyclerView rows inflated from the booking_item
 * layout, writing each entry's title into the booking-number text view. The adapter keeps the
 * caller's list itself, so clear() and getItemCount() work on that same list. onCreateViewHolder
 * inflates a row, MyViewHolder finds its child views once, and onBindViewHolder fills the row for
 * each position.
 */
package com.mibero.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibero.model.BookingModel;
import com.mibero.model.VendorHomeModel;
import com.mibero.wticabs.R;

import java.util.ArrayList;

public class VendorHomeAdapter extends RecyclerView.Adapter<VendorHomeAdapter.MyViewHolder> {

    private final ArrayList<VendorHomeModel> list;
    private final Context context;

    Typeface typeface;
    int selectedIndex = -1;
    private ItemListener listener;



    public VendorHomeAdapter(Context context, ArrayList<VendorHomeModel> list) {
        this.list = list;
        this.context = context;
    }

    /**
     * Empties the shared list without notifying the RecyclerView, so the caller has to follow it
     * with a notify call before the next layout.
     */
    public void clear() {
        list.clear();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final VendorHomeModel bookingModel = list.get(position);
        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // For a title "Airport" the row reads "Title IS - Airport"; a null title shows as "Title
        // IS - null".
        holder.bookinNumberTextView.setText("Title IS - " + bookingModel.getTitle());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface ItemListener {
        void onClick(int position);

        void onViewClick(BookingModel booking);

        void onRejectClick(BookingModel booking);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView bookinNumberTextView, bookingTypeTextView, bookingCorpNameTextView, bookingIsAcceptedTextView;
        View mainView;
        Button viewBtn, rejectBtn;

        /**
         * Child views are looked up once per holder and reused on each bind.
         */
        public MyViewHolder(View view) {
            super(view);
            mainView = view.findViewById(R.id.mainView);
            bookinNumberTextView = view.findViewById(R.id.bookingno);
            bookingTypeTextView = view.findViewById(R.id.bookingType);
            bookingCorpNameTextView = view.findViewById(R.id.bookingCorpName);
            bookingIsAcceptedTextView = view.findViewById(R.id.isAcceptedTextView);
            viewBtn = view.findViewById(R.id.viewBtn);
            rejectBtn = view.findViewById(R.id.rejectBtn);

        }
    }
}
