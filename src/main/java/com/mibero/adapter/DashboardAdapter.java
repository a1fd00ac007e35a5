/*
 * Lists bookings in a RecyclerView, one booking_item row each, and picks the row's status label,
 * colour and visible action buttons from the booking's duty status first and its acceptance code
 * second. Button taps go to an ItemListener set with setOnItemListener, and each handler does
 * nothing while no listener is set. The view button also calls isParticalClosed, which scans the
 * whole list, so one partially closed booking anywhere blocks viewing every row. The caller's list
 * is kept by reference, so clear() empties it for the caller too.
 */
package com.mibero.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mibero.model.BookingModel;
import com.mibero.wticabs.Constants;
import com.mibero.wticabs.R;

import java.util.ArrayList;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.MyViewHolder> {
    private final ArrayList<BookingModel> list;
    private final Context context;
    private ItemListener listener;
    int selectedIndex = -1;
    Typeface typeface;


    public DashboardAdapter(Context context, ArrayList<BookingModel> list) {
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
                .inflate(R.layout.booking_item, viewGroup, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int i) {

        final BookingModel booking = list.get(i);


        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                }
            }
        });
        holder.bookinNumberTextView.setText("Booking No.- " + booking.getBookingNo());
        holder.bookingTypeTextView.setText("(" + booking.getDutyType() + ")");
        holder.bookingCorpNameTextView.setText("" + booking.getCorporateName());
        // This sets a default for the manual DS button. If the duty status matches none of the
        // three names and the acceptance code is not 0, 1 or 2, no branch runs. The row then keeps
        // this visible button, and every other widget keeps whatever the recycled view showed
        // last.
        holder.manualDSBtn.setVisibility(View.VISIBLE);

        // Duty status is tested before the acceptance code, so a cancelled, partially closed or
        // closed booking gets its label whatever getIsAccepted returns. The match ignores case, so
        // "CANCELLED" also counts, and a null duty status throws here.
        if (booking.getDutyStatus().equalsIgnoreCase("Cancelled")) {
            holder.bookingIsAcceptedTextView.setText("CANCELLED");
            holder.bookingIsAcceptedTextView.setTextColor(Color.RED);
            holder.rejectBtn.setVisibility(View.GONE);
            holder.viewBtn.setVisibility(View.GONE);
            holder.acceptedBtn.setVisibility(View.GONE);
            holder.parclosedBtn.setVisibility(View.GONE);
            holder.closedBtn.setVisibility(View.GONE);
            holder.manualDSBtn.setVisibility(View.GONE);
        } else if (booking.getDutyStatus().equalsIgnoreCase("Partial Closed")) {
            holder.bookingIsAcceptedTextView.setTextColor(ContextCompat.getColor(context, R.color.green12));
            holder.rejectBtn.setVisibility(View.GONE);
            holder.viewBtn.setVisibility(View.GONE);
            holder.closedBtn.setVisibility(View.GONE);
            holder.parclosedBtn.setVisibility(View.VISIBLE);
            holder.acceptedBtn.setVisibility(View.GONE);
            holder.bookingIsAcceptedTextView.setText("ACCEPTED");
            holder.manualDSBtn.setVisibility(View.VISIBLE);
        } else if (booking.getDutyStatus().equalsIgnoreCase("Close")) {
            holder.bookingIsAcceptedTextView.setText("ACCEPTED");
            holder.bookingIsAcceptedTextView.setTextColor(ContextCompat.getColor(context, R.color.green12));
            holder.rejectBtn.setVisibility(View.GONE);
            holder.viewBtn.setVisibility(View.GONE);
            holder.closedBtn.setVisibility(View.VISIBLE);
            holder.parclosedBtn.setVisibility(View.GONE);
            holder.acceptedBtn.setVisibility(View.GONE);
            holder.bookingIsAcceptedTextView.setText("ACCEPTED");
            holder.manualDSBtn.setVisibility(View.GONE);
        } else if (booking.getIsAccepted().equals(1)) {

            holder.bookingIsAcceptedTextView.setText("ACCEPTED");
            holder.bookingIsAcceptedTextView.setTextColor(ContextCompat.getColor(context, R.color.green12));
            holder.rejectBtn.setVisibility(View.VISIBLE);
            holder.viewBtn.setVisibility(View.VISIBLE);
            holder.parclosedBtn.setVisibility(View.GONE);
            holder.closedBtn.setVisibility(View.GONE);
            holder.manualDSBtn.setVisibility(View.VISIBLE);
            holder.acceptedBtn.setVisibility(View.GONE);
            holder.parclosedBtn.setVisibility(View.GONE);
        } else if (booking.getIsAccepted().equals(0)) {
            holder.bookingIsAcceptedTextView.setText("REJECTED");
            holder.bookingIsAcceptedTextView.setTextColor(Color.RED);
            holder.rejectBtn.setVisibility(View.GONE);
            holder.viewBtn.setVisibility(View.GONE);
            holder.acceptedBtn.setVisibility(View.GONE);
            holder.parclosedBtn.setVisibility(View.GONE);
            holder.closedBtn.setVisibility(View.GONE);
            holder.manualDSBtn.setVisibility(View.GONE);
        } else if (booking.getIsAccepted().equals(2)) {
            holder.bookingIsAcceptedTextView.setText("WAITING");
            holder.bookingIsAcceptedTextView.setTextColor(Color.RED);
            holder.rejectBtn.setVisibility(View.VISIBLE);
            holder.viewBtn.setVisibility(View.GONE);
            holder.parclosedBtn.setVisibility(View.GONE);
            holder.acceptedBtn.setVisibility(View.VISIBLE);
            holder.closedBtn.setVisibility(View.GONE);
            holder.manualDSBtn.setVisibility(View.GONE);
        }

        // The handlers are set again on every bind so that each one captures this row's booking; a
        // recycled view therefore never reports the booking it showed before.
        holder.closedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.ClosedDuty(booking);
                }
            }
        });

        holder.viewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {

                    // Viewing is refused with a toast while any booking in the list is partially
                    // closed, which forces those to be finished first.
                    if (!isParticalClosed()) {
                        listener.onViewClick(booking);
                    } else {
                        Constants.showToast(context, "Please Close Partialy Booking First");
                    }
                }
            }
        });

        holder.rejectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        holder.parclosedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPartialClosed(booking);
                }
            }
        });

        holder.acceptedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAcceptedClick(booking);
                }
            }
        });

        holder.manualDSBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onManualDSClose(booking);
                }
            }
        });
    }

    /**
     * The method scans the list in order and returns true at the first booking whose duty status
     * equals "Partial Closed", ignoring case. For example, a list of [Close, Partial Closed]
     * returns true at index 1, and an empty list returns false.
     */
    public boolean isParticalClosed() {

        for (int i = 0; i < list.size(); i++) {
            final BookingModel booking = list.get(i);
            if (booking.getDutyStatus().equalsIgnoreCase("Partial Closed")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Each button callback receives the row's booking. viewBtn calls onViewClick, acceptedBtn
     * calls onAcceptedClick, parclosedBtn calls onPartialClosed, closedBtn calls ClosedDuty and
     * manualDSBtn calls onManualDSClose. Implementers must still supply all seven methods.
     */
    public interface ItemListener {

        public void onClick(int position);

        public void onViewClick(BookingModel booking);

        public void onAcceptedClick(BookingModel booking);

        public void onRejectClick(BookingModel booking);

        public void onPartialClosed(BookingModel booking);

        public void ClosedDuty(BookingModel booking);

        public void onManualDSClose(BookingModel booking);
    }

    /**
     * The widgets are looked up once per inflated row, and the manual DS button is found by the
     * dscloseBtn id. The layout must contain every id, or binding fails on a null field.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        View mainView;
        TextView bookinNumberTextView, bookingCorpNameTextView, bookingTypeTextView, bookingIsAcceptedTextView;
        Button viewBtn, closedBtn, rejectBtn, acceptedBtn, parclosedBtn, manualDSBtn;

        public MyViewHolder(View view) {
            super(view);
            mainView = view.findViewById(R.id.mainView);
            bookinNumberTextView = (TextView) view.findViewById(R.id.bookingno);
            bookingTypeTextView = (TextView) view.findViewById(R.id.bookingType);
            bookingCorpNameTextView = (TextView) view.findViewById(R.id.bookingCorpName);
            bookingIsAcceptedTextView = (TextView) view.findViewById(R.id.isAcceptedTextView);

            viewBtn = (Button) view.findViewById(R.id.viewBtn);
            closedBtn = (Button) view.findViewById(R.id.closedBtn);
            rejectBtn = (Button) view.findViewById(R.id.rejectBtn);
            acceptedBtn = (Button) view.findViewById(R.id.acceptedBtn);
            parclosedBtn = (Button) view.findViewById(R.id.parclosedBtn);
            manualDSBtn = (Button) view.findViewById(R.id.dscloseBtn);

        }
    }

}
