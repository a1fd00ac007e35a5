/*
 * Shows duty records in a RecyclerView, one duty_item row per entry, with each row's text fields
 * filled from the matching DutyList. Row taps go to an optional ItemListener. The adapter keeps
 * the caller's list reference, so clear() and outside edits change what it shows. The caller still
 * has to notify the adapter after such changes. onCreateViewHolder inflates a row and caches its
 * child views in MyViewHolder, and onBindViewHolder refills them each time a row is reused.
 */
package com.mibero.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibero.model.DutyList;
import com.mibero.wticabs.R;

import java.util.ArrayList;

public class DutyListAdapter extends RecyclerView.Adapter<DutyListAdapter.MyViewHolder> {
    int selectedIndex = -1;
    private final ArrayList<DutyList> list;
    private final Context context;
    Typeface typeface;
    private ItemListener listener;

    public DutyListAdapter(Context context, ArrayList<DutyList> list) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemListener(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * Empties the shared list in place without notifying the RecyclerView, so the caller must call
     * a notify method afterwards for rows to go away.
     */
    public void clear() {
        list.clear();
    }

    @Override
    public DutyListAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.duty_item, parent, false);
        return new DutyListAdapter.MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final DutyListAdapter.MyViewHolder holder, final int position) {
        final DutyList booking = list.get(position);

        holder.txtDSNo.setText("DS NO. - " + booking.getDsNo());
        holder.txtCabRequiredOn.setText(booking.getCabRequiredOn());
        holder.txtCorporateName.setText(booking.getCorporateName());
        holder.txtGuestName.setText(booking.getGuestName());
        holder.txtDutyType.setText(booking.getDutyType());
        holder.txtPaymentValidaiton.setText(booking.getPayment());

        // Status 0 and status 1 both show (Pending). Any other value sets an empty string, so a
        // reused row does not keep the label from its earlier item.
        if (booking.getDutyStatus()==0){
            holder.status.setText("(Pending)");
        } else if (booking.getDutyStatus()==1){
            holder.status.setText("(Pending)");
        } else {
            holder.status.setText("");
        }




        // Each bind installs a fresh listener that replaces the one from the row's previous item.
        // It passes the duty and the position captured at bind time, and does nothing until
        // setOnItemListener has been called.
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

        void onClickDSNo(DutyList duty, int position);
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
         * Looks up each child once when the row is created, so binds never search the view tree
         * again. The casts assume duty_item declares these ids as TextViews.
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
