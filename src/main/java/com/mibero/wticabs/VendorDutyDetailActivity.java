/*
 * Shows the full record of one vendor booking. The booking id arrives as the "bookingId" intent
 * extra. onCreate builds a non-cancelable progress dialog and binds every view through initView,
 * then hitStartDuty sends a GET carrying the stored token and user id. The response listener
 * parses the JSON into a BookingDetailModel with Gson, copies its values into String fields and
 * writes them into the text views, so initView must run before the request is queued. The dialog
 * is dismissed on success, on a parse failure, on a network error and in onDestroy, and the
 * screen's button only closes the activity.
 */
package com.mibero.wticabs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.mibero.model.BookingDetailModel;
import com.mibero.utils.UserPreference;
import com.mibero.utils.VolleySingleton;
import com.mibero.utils.WebService;

import java.util.Objects;

public class VendorDutyDetailActivity extends BaseActivity {
    TextView txtCorporateName, txtpaymentValidation, txtCabRequiredDate, txtSpecialInstruction, txtStartDateTime, txtPickupDateTime, txtDropDateTime;
    TextView wti_noTextView, wti_packageTextView, wti_no2TextView;
    TextView txtInstration, txtParking, txtTool, txtDropKM, txtPickUpKM, txtStartKM, txtPickUpAddress, txtGuestMobileNo, txtGuestName;

    /**
     * Hold the last parsed booking values as text. They are filled only inside the success
     * listener and read right after, so they stay null until a response has arrived.
     */
    String DROP_KM, PICKUP_KM, START_KM, PICKUP_ADDRESS, GUEST_MOBILE_NO, GUEST_NAME, BOOKING_NO, CORPORATE_NAME, DUTY_TYPE, DSN_NO
            , PARKING_CHARGES, PARKING, TOOL, INSTREST_TAX, Corporate_Name, Cab_Required_On, Payment_Validation, Special_Instruction
            , Start_Date_Time, Pickup_Date_Time, Drop_Date_Time;
    /**
     * Shared by hitStartDuty's callbacks and onDestroy. With setCancelable(false), the back key
     * cannot close it while a request is running.
     */
    ProgressDialog loaderDialog;
    VolleySingleton volleySingleton;
    TextView wtiCabNoTextView, wtiCabTypeTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_detail_duty);
        showVenderName();
        showSliderIcon();

        Intent intent = getIntent();
        // May be null if the starting intent had no such extra; it is handed to the URL builder as
        // is.
        String bookingId = intent.getStringExtra("bookingId");

        loaderDialog = new ProgressDialog(VendorDutyDetailActivity.this);
        loaderDialog.setMessage("Please wait...");
        loaderDialog.setCancelable(false);
        volleySingleton = VolleySingleton.getInstance(VendorDutyDetailActivity.this);
        // Views are bound before the request is queued because the response listener writes to
        // them directly.
        initView();

        hitStartDuty(VendorDutyDetailActivity.this, bookingId);
    }

    @Override
    protected void onDestroy() {
        // A pending request's dialog must not outlive the window it was shown in
        loaderDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Builds the GET URL from the booking id plus the token and user id saved at login, shows the
     * loader and queues the request on the shared Volley queue. The result arrives later through
     * the listeners, which Volley runs on the main thread, so they can update views.
     */
    public void hitStartDuty(final Context context, String bookingID) {
        UserPreference userPreference = UserPreference.getInstance();
        String url = WebService.getBookingDetailVendorMethod(bookingID,
                userPreference.getTOKEN(VendorDutyDetailActivity.this), userPreference.getUserID(VendorDutyDetailActivity.this) );
        loaderDialog.show();
        StringRequest getRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loaderDialog.dismiss();
                        try {
                            // An empty body is reported as a response error, and nothing on screen
                            // changes.
                            if (TextUtils.isEmpty(response)) {
                                Toast.makeText(context, "Response Error", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            Gson gson = new Gson();
                            // A malformed body throws here, and a null result makes the next
                            // getter throw. Both are caught below and reported as a parsing error
                            // instead of crashing the activity.
                            BookingDetailModel bookingDetailModel = gson.fromJson(response, BookingDetailModel.class);
                                    DROP_KM =String.valueOf(bookingDetailModel.getDropKM());
                                    PICKUP_KM=String.valueOf(bookingDetailModel.getPickupKM());
                                    START_KM=String.valueOf(bookingDetailModel.getStartKM());
                                    PICKUP_ADDRESS=String.valueOf(bookingDetailModel.getPickupAddress());
                                    GUEST_MOBILE_NO=bookingDetailModel.getMobileNo();
                                    GUEST_NAME=bookingDetailModel.getGuestName();
                                    BOOKING_NO=bookingDetailModel.getBookingNo();
                                    CORPORATE_NAME=bookingDetailModel.getCorporateName();
                                    DUTY_TYPE=bookingDetailModel.getDutyType();
                                    DSN_NO=String.valueOf(bookingDetailModel.getDsNo());
                            Corporate_Name=bookingDetailModel.getCorporateName();
                            Cab_Required_On=bookingDetailModel.getCabRequiredOn();
                            Payment_Validation=bookingDetailModel.getPayment();
                            // Objects.toString replaces a null with an empty string, so the
                            // special-instruction and the pickup and drop time fields are never
                            // null when they are shown below.
                            Special_Instruction=Objects.toString(bookingDetailModel.getSpecialInstruction(), "");
                            Start_Date_Time=bookingDetailModel.getStartDateTime();
                            Pickup_Date_Time=Objects.toString(bookingDetailModel.getPickupDateTime(), "");
                            Drop_Date_Time=Objects.toString(bookingDetailModel.getDropDateTime(), "");


                            wtiCabNoTextView.setText(bookingDetailModel.getCabNo());
                            wtiCabTypeTextView.setText(bookingDetailModel.getCarType());
                            txtStartKM.setText(START_KM);
                            txtPickUpKM.setText(PICKUP_KM);
                            txtDropKM.setText(DROP_KM);
                            txtPickUpAddress.setText(PICKUP_ADDRESS);
                            txtGuestMobileNo.setText(GUEST_MOBILE_NO);
                            txtGuestName.setText(GUEST_NAME);
                            wti_noTextView.setText(BOOKING_NO);
                            // For example, a duty type of Local is shown as "(Local)", and a DS
                            // number of 42 becomes "DS No - 42" on the next line.
                            wti_packageTextView.setText("(" + DUTY_TYPE + ")");
                            wti_no2TextView.setText("DS No - " + DSN_NO);

                            // Concatenating with an empty string turns the tax, parking and toll
                            // values into text for setText, whatever their type.
                            txtInstration.setText(""+bookingDetailModel.getInterStateTax());
                            txtParking.setText(""+bookingDetailModel.getParkingCharge());
                            txtTool.setText(""+bookingDetailModel.getTollCharge());

                            txtCorporateName.setText(CORPORATE_NAME);
                            txtCabRequiredDate.setText(Cab_Required_On);
                            txtpaymentValidation.setText(Payment_Validation);
                            txtSpecialInstruction.setText(Special_Instruction);
                            txtStartDateTime.setText(Start_Date_Time);
                            txtPickupDateTime.setText(Pickup_Date_Time);
                            txtDropDateTime.setText(Drop_Date_Time);


                        } catch (Exception e) {
                            // The dialog was already dismissed at the top of onResponse;
                            // dismissing a dialog that is not showing does nothing.
                            loaderDialog.dismiss();
                            e.printStackTrace();
                            Toast.makeText(context, "parsing Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loaderDialog.dismiss();
                // Network and HTTP failures go to Constants.errorVolley with this activity as
                // context; the fields and views keep whatever they held before.
                Constants.errorVolley(VendorDutyDetailActivity.this, error);
            } // Error listener
        });
        volleySingleton.addToRequestQueue(getRequest);
    }

    public void initView() {
        txtInstration = findViewById(R.id.txtInstration);
        txtParking = findViewById(R.id.txtParking);
        txtTool = findViewById(R.id.txtTool);
        txtDropKM = findViewById(R.id.txtDropKM);
        txtPickUpKM = findViewById(R.id.txtPickUpKM);
        txtStartKM = findViewById(R.id.txtStartKM);
        txtPickUpAddress = findViewById(R.id.txtPickUpAddress);
        txtGuestMobileNo = findViewById(R.id.txtGuestMobileNo);
        txtGuestName = findViewById(R.id.txtGuestName);
        wti_noTextView = findViewById(R.id.wti_noTextView);
        wti_packageTextView = findViewById(R.id.wti_packageTextView);
        wti_no2TextView = findViewById(R.id.wti_no2TextView);
        txtCorporateName = findViewById(R.id.txtCorporateName);
        txtpaymentValidation = findViewById(R.id.txtpaymentValidation);
        txtCabRequiredDate = findViewById(R.id.txtCabRequiredDate);
        txtSpecialInstruction = findViewById(R.id.txtSpecialInstruction);
        txtStartDateTime = findViewById(R.id.txtStartDateTime);
        txtPickupDateTime = findViewById(R.id.txtPickupDateTime);
        txtDropDateTime = findViewById(R.id.txtDropDateTime);
        wtiCabNoTextView = (TextView) findViewById(R.id.wti_cabno);
        wtiCabTypeTextView = (TextView) findViewById(R.id.wti_cabtype);

        // Despite its id, this button starts nothing here; it only finishes the activity and
        // returns to whatever screen lies beneath it.
        Button startBtn = findViewById(R.id.startBtn);
        startBtn.setOnClickListener( new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    }
        );
    }
}
