/*
 * Vendor dashboard. onCreate sets the layout, calls the base-class header helpers, then init binds
 * four text views and registers the activity itself as their shared click listener. onClick
 * switches on the tapped view's id and opens the matching screen, so the ids in the switch must
 * match the ones registered in init.
 */
package com.mibero.wticabs;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibero.adapter.VendorHomeAdapter;
import com.mibero.model.VendorHomeModel;
import com.mibero.utils.VolleySingleton;

import java.util.ArrayList;

public class VendorHome extends BaseActivity implements View.OnClickListener {

    RecyclerView recyVendorHome;
    VendorHomeAdapter vendorHomeAdapter;
    ArrayList<VendorHomeModel> vendorHomeArrayList;
    VendorHomeModel vendorHomeModel;

    TextView txtProfileDetails, txtDutyDetails, txtUpcomingDuties, txtCabTracking;
    ProgressDialog loaderDialog;
    VolleySingleton volleySingleton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_home);
        showVenderName();
        showSliderIcon();
        init();

    }

    /**
     * Besides the four menu entries, this also prepares a non-cancelable progress dialog and
     * fetches the Volley singleton for this activity.
     */
    private void init() {
        txtProfileDetails = (TextView) findViewById(R.id.txtProfileDetails);
        txtDutyDetails = (TextView) findViewById(R.id.txtDutyDetails);
        txtUpcomingDuties = (TextView) findViewById(R.id.txtUpcomingDuties);
        txtCabTracking = (TextView) findViewById(R.id.txtCabTracking);

        txtProfileDetails.setOnClickListener(this);
        txtDutyDetails.setOnClickListener(this);
        txtUpcomingDuties.setOnClickListener(this);
        txtCabTracking.setOnClickListener(this);

        loaderDialog = new ProgressDialog(VendorHome.this);
        loaderDialog.setMessage("Please wait...");
        loaderDialog.setCancelable(false);
        volleySingleton = VolleySingleton.getInstance(VendorHome.this);

    }


    @Override
    public void onClick(View v) {
        // An id not listed here passes through the switch with no action. Each matched case opens
        // a new activity on top of this one without finishing it, so back returns here.
        switch (v.getId()){
            case R.id.txtProfileDetails:
                startActivity(new Intent(VendorHome.this,ProfileDetails.class));
                break;
            case R.id.txtDutyDetails:
                startActivity(new Intent(VendorHome.this,DutyDetails.class));
                break;
            case R.id.txtUpcomingDuties:
                startActivity(new Intent(VendorHome.this,UpcommingDuties.class));
                break;
            case R.id.txtCabTracking:
                startActivity(new Intent(VendorHome.this,CabTracking.class));
                break;
        }
    }
}
