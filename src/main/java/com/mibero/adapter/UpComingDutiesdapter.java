/*
 * Shows upcoming duties with the same duty_item row layout and field mapping as the duty list,
 * reading each row from an UpcomingDuty. Taps on a row's mainView reach an optional ItemListener
 * with the duty and its position. The caller's list is held by reference, so changes to it,
 * including clear(), must be followed by a notify call on the adapter.
 */
package com.mibero.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibero.model.UpcomingDuty;
import com.mibero.wticabs.R;

import java.util.ArrayList;

public class UpComingDutiesdapter extends RecyclerView.Adapter<UpComingDutiesdapter.MyViewHolder> {
    int selectedIndex = -1;
    private final ArrayList<UpcomingDuty> list;
    private final Context context;
    Typeface typeface;
    private ItemListener listener;

    public UpComingDutiesdapter(Context context, ArrayList<UpcomingDuty> list) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemListener(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the shared list in place. The RecyclerView is not told, so the caller has to notify
     * it.
     */
    public void clear() {
        list.clear();
    }

    @Override
    public UpComingDutiesdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.duty_item, parent, false);
        return new UpComingDutiesdapter.MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final UpComingDutiesdapter.MyViewHolder holder, final int position) {
        final UpcomingDuty booking = list.get(position);


        // The DS number follows a fixed label; string concatenation turns a null number into the
        // text null.
        holder.txtDSNo.setText("DS NO. - " + booking.getDsNo());
        holder.txtCabRequiredOn.setText(booking.getCabRequiredOn());
        holder.txtCorporateName.setText(booking.getCorporateName());
        holder.txtGuestName.setText(booking.getGuestName());
        holder.txtDutyType.setText(booking.getDutyType());
        holder.txtPaymentValidaiton.setText(booking.getPayment());

        // Statuses 0 and 1 both produce (Pending). Other values write an empty string so a
        // recycled row loses any earlier label.
        if (booking.getDutyStatus() == 0) {
            holder.status.setText("(Pending)");
        } else if (booking.getDutyStatus() == 1) {
            holder.status.setText("(Pending)");
        } else {
            holder.status.setText("");
        }


        // Replaced on every bind. It reports the position captured when the row was bound, and it
        // skips the call while no listener has been set.
        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onClickDSNo(booking, position);
                }
            }

        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface ItemListener {

        /**
         * Receives the tapped UpcomingDuty and the position the row was bound at.
         */
        void onClickDSNo(UpcomingDuty duty, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtCorporateName;
        TextView txtGuestName;
        TextView txtDutyType;
        TextView txtCabRequiredOn;
        TextView txtPaymentValidaiton;

        TextView txtDSNo;
        View dsnolayout;
        View mainView;
        TextView status;

        /**
         * Resolves each child view once per created row. Every cast expects the matching id in
         * duty_item to be a TextView.
         */
        public MyViewHolder(View view) {
            super(view);
            mainView = view.findViewById(R.id.mainView);
            dsnolayout = view.findViewById(R.id.dsnolayout);
            txtCorporateName = (TextView) view.findViewById(R.id.txtCorporateName);
            txtGuestName = (TextView) view.findViewById(R.id.txt_guest_name);
            txtDutyType = (TextView) view.findViewById(R.id.txt_duty_type);
            txtCabRequiredOn = (TextView) view.findViewById(R.id.txt_cab_required_on);
            txtPaymentValidaiton = (TextView) view.findViewById(R.id.txt_paymentvalidation);
            txtDSNo = (TextView) view.findViewById(R.id.txt_ds_no);
            status = (TextView) view.findViewById(R.id.status);
        }
    }


}
