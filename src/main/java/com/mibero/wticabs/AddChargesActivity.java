/*
 * Lets the user pick a charge from a list passed in the launching intent, enter an amount, and
 * post both to the server against the stored booking. onCreate loads the cab details, charge list
 * and booking, then initView wires the amount field, spinner and buttons. The spinner listener
 * stores the chosen charge in a field that both the submit handler and updateCharges read. When
 * the server answers with code "1", the charge and amount are returned to the caller as the
 * activity result and saved to default shared preferences before the screen closes.
 */
package com.mibero.wticabs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.mibero.adapter.CustomSpinnerAdapter;
import com.mibero.messaging.DecimalDigitsInputFilter;
import com.mibero.model.BookingDetailModel;
import com.mibero.model.ChargesModel;
import com.mibero.model.UpdateStatusmodel;
import com.mibero.utils.UserPreference;
import com.mibero.utils.VolleySingleton;
import com.mibero.utils.WebService;

import java.util.ArrayList;

public class AddChargesActivity extends BaseActivity {
    Spinner spinnerLayout;
    EditText et_amount;
    ProgressDialog loaderDialog;
    VolleySingleton volleySingleton;
    Button submitButton, cancelButton;
    BookingDetailModel model = null;
    ArrayList<ChargesModel> chargeList;

    /**
     * Stays null until the spinner reports a selection; submit is ignored while it is null.
     */
    ChargesModel selectedChargeModel;

    BookingDetailModel bookingDetailModel;
    String bookingId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcharges);

        UserPreference userPreference = UserPreference.getInstance();
        showCarNoAndTypeTopBar(userPreference.getCAB_NO(this), userPreference.getCAB_TYPE(this));

        loaderDialog = new ProgressDialog(this);
        loaderDialog.setMessage("Please wait...");
        loaderDialog.setCancelable(false);
        volleySingleton = VolleySingleton.getInstance(this);

       // If the intent has no "list" extra, no adapter is set below, so no charge can be selected
       // and submit never sends a request.
       chargeList = getIntent().getParcelableArrayListExtra("list");
        bookingDetailModel = UserPreference.getInstance().getBookingModel(this);
        initView();
    }

    public void initView() {
        et_amount = (EditText) findViewById(R.id.et_amount);
        spinnerLayout = (Spinner) findViewById(R.id.spinner);
        submitButton = (Button) findViewById(R.id.submitBtn);
        cancelButton = (Button) findViewById(R.id.cancelBtn);

        et_amount.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(2)});

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String amount = et_amount.getText().toString().trim();
                // An empty or whitespace-only amount, or no charge to set it on, is ignored
                // silently, and no request is sent.
                if (!amount.equalsIgnoreCase("") && selectedChargeModel != null) {
                    updateCharges(AddChargesActivity.this, amount);
                }
            }
        });


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        if (chargeList != null) {
            CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(this, chargeList);
            // The listener is attached before the adapter, so the spinner's report of its initial
            // position 0 is caught and the first charge counts as selected without a tap. Index i
            // maps straight into chargeList because the adapter is built from that same list.
            spinnerLayout.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    selectedChargeModel = chargeList.get(i);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            spinnerLayout.setAdapter(customSpinnerAdapter);
        }

    }


    public void updateCharges(final Context context, final String amount) {
        final UserPreference userPreference = UserPreference.getInstance();
        // Every value, including the amount, goes into the URL built by WebService. The POST below
        // adds no body of its own. The string concatenation turns the charge and booking IDs into
        // text.
        String updateChargesUrl = WebService.updateChargesList(userPreference.getUserID(this), userPreference.getALLOCATION_ID(this),
                userPreference.getTOKEN(this), amount, "" + selectedChargeModel.getID(), "" + bookingDetailModel.getBookingID());

        // The dialog cannot be cancelled, so it blocks the screen until the response or error
        // handler dismisses it.
        loaderDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, updateChargesUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loaderDialog.dismiss();
                try {
                    if (TextUtils.isEmpty(response)) {
                        Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                    } else {
                        UpdateStatusmodel updateStatusModel = new Gson().fromJson(response, UpdateStatusmodel.class);
                        // Only code "1" counts as success. Any other code leaves the screen open
                        // with no message, and the dialog is already dismissed.
                        if (updateStatusModel.getCode().equalsIgnoreCase("1")) {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("charge", selectedChargeModel);
                            returnIntent.putExtra("amount", amount);
                            setResult(Activity.RESULT_OK, returnIntent);

                            // Each putString is committed separately, so each value is written
                            // synchronously before finish. "spinnerListData" holds the charge's
                            // String.valueOf form, not its fields.
                            SharedPreferences.Editor editorSpinnerData = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
                            editorSpinnerData.putString("spinnerListData",String.valueOf(selectedChargeModel)).commit();
                            editorSpinnerData.putString("chargeName",String.valueOf(selectedChargeModel.getChargeName())).commit();
                            editorSpinnerData.putString("chargeID",String.valueOf(selectedChargeModel.getID())).commit();
                            editorSpinnerData.putString("amount",amount).commit();
                            // Called after setResult, so the caller receives RESULT_OK with the
                            // "charge" and "amount" extras.
                            finish();

                        }
                    }
                } catch (Exception e) {
                    loaderDialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(context, "parsing Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loaderDialog.dismiss();
                // Network and HTTP failures are reported through the shared Volley error handler,
                // and the screen stays open for another try.
                Constants.errorVolley(AddChargesActivity.this, error);
            }
        });
        volleySingleton.addToRequestQueue(request);
    }


    /**
     * Without a call to super, the back key does nothing. Only Cancel or a successful submit
     * closes this screen.
     */
    @Override
    public void onBackPressed() {


    }
}
