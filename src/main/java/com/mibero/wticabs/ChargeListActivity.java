/*
 * The activity keeps a list of amounts entered against charge types for the current cab, shown
 * through a RecyclerView adapter. On creation it fetches the charge types from a web service with
 * Volley. The add button opens AddChargesActivity for a result and passes it those types. Each
 * result is merged into amountList, which the adapter also displays, so there is one entry per
 * charge ID. The close-duty button passes the collected amounts, the charge types and the last
 * amount on to CloseDutyActivity.
 */
package com.mibero.wticabs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mibero.adapter.ChargeListAdapter;
import com.mibero.model.AmountModel;
import com.mibero.model.BookingDetailModel;
import com.mibero.model.BookingModel;
import com.mibero.model.ChargesModel;
import com.mibero.utils.UserPreference;
import com.mibero.utils.VolleySingleton;
import com.mibero.utils.WebService;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ChargeListActivity extends BaseActivity {

    RecyclerView recycleview1;
    ChargeListAdapter adapterChargeList;
    Button closeDutyBtn, addDutyBtn;
    VolleySingleton volleySingleton;
    ProgressDialog loaderDialog;
    /**
     * Stays null until a fetch parses a response, and the add button checks it for null to choose
     * between opening the add screen and fetching again.
     */
    ArrayList<ChargesModel> chargesList;
    BookingDetailModel model = null;
    /**
     * Tags the AddChargesActivity launch, so onActivityResult handles only that screen's result.
     */
    int REQUEST_CODE = 122;
    /**
     * The adapter holds this same instance, so edits here only need notifyDataSetChanged to show.
     */
    ArrayList<AmountModel> amountList;
    /**
     * Holds the amount from the most recent result, not a total, and stays null until the first
     * charge is added.
     */
    String amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chargelist);
        // The list is created before initView because the adapter is built around this exact
        // instance.
        amountList = new ArrayList<>();
        UserPreference preference = UserPreference.getInstance();
        showCarNoAndTypeTopBar(preference.getCAB_NO(this), preference.getCAB_TYPE(this));
        loaderDialog = new ProgressDialog(this);
        loaderDialog.setMessage("Please wait...");
        // Every callback path dismisses the loader, so blocking cancellation cannot leave it stuck
        // on screen.
        loaderDialog.setCancelable(false);
        volleySingleton = VolleySingleton.getInstance(this);
        initView();
        // Called last because it shows loaderDialog, which must already exist.
        hitChargesList(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            // A cancelled add screen leaves the list untouched, and data is read only on
            // RESULT_OK.
            if (resultCode == Activity.RESULT_OK) {
                amount = data.getStringExtra("amount");
                ChargesModel charge = data.getParcelableExtra("charge");
                // Example: adding charge ID 3 with "200" appends an entry, and adding ID 3 again
                // with "250" updates that entry in place, so the list still has one item.
                boolean result = removeDuplicate(amountList, charge, amount);
                if (!result) {
                    AmountModel amountModel = new AmountModel();
                    amountModel.setAmount(amount);
                    amountModel.setCharge(charge);
                    amountList.add(amountModel);
                }
                // Runs for both an append and an in-place update, since both change the shared
                // list.
                adapterChargeList.notifyDataSetChanged();
            }
        }
    }

    public void hitChargesList(final Context context) {
        String url = WebService.getChargesListApi();
        loaderDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissing first closes the loader whether the body is empty, parses, or
                        // throws.
                        loaderDialog.dismiss();
                        try {
                            if (TextUtils.isEmpty(response)) {
                                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                            } else {
                                Gson gson = new Gson();
                                // The TypeToken keeps the generic element type, so Gson builds
                                // ChargesModel objects rather than untyped maps.
                                Type type = new TypeToken<ArrayList<ChargesModel>>() {
                                }.getType();
                                chargesList = gson.fromJson(response, type);
                                Intent startActivity = new Intent();
                                Bundle args = new Bundle();
                                args.putString("list", String.valueOf(chargesList));
                                startActivity.putExtras(args);
                                startActivity(startActivity);
                            }
                        } catch (Exception e) {
                            // If parsing throws, chargesList is not assigned and keeps its
                            // previous value, and the failure is only logged.
                            loaderDialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loaderDialog.dismiss();
                Constants.errorVolley(ChargeListActivity.this, error);

            }
        });
        // The request runs asynchronously on the shared queue, and Volley delivers the callbacks
        // on the main thread.
        volleySingleton.addToRequestQueue(stringRequest);

    }

    public void initView() {
        closeDutyBtn = (Button) findViewById(R.id.closedutybtn);
        closeDutyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChargeListActivity.this, CloseDutyActivity.class);
                // The charge types may not have loaded; the summary needs only the entered amounts
                if (chargesList != null && !chargesList.isEmpty()) {
                    intent.putExtra("position", chargesList.get(0));
                }
                intent.putExtra("amountList", amountList);
                // Both "list" and "amount" may still be null here if the fetch has not succeeded
                // or nothing has been added.
                intent.putExtra("list", chargesList);
                intent.putExtra("amount", amount);
                startActivity(intent);
            }
        });

        addDutyBtn = (Button) findViewById(R.id.addNewBtn);
        addDutyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the types have loaded retries the fetch instead of opening an empty
                // picker.
                if (chargesList != null) {
                    Intent intent = new Intent(ChargeListActivity.this, AddChargesActivity.class);
                    intent.putExtra("list", chargesList);
                    startActivityForResult(intent, REQUEST_CODE);

                } else {
                    hitChargesList(ChargeListActivity.this);
                }
            }
        });


        recycleview1 = (RecyclerView) findViewById(R.id.recycleview1);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(ChargeListActivity.this, LinearLayoutManager.VERTICAL, false);
        recycleview1.setLayoutManager(mLayoutManager);
        adapterChargeList = new ChargeListAdapter(this, amountList);
        recycleview1.setAdapter(adapterChargeList);
        // All three callbacks are empty, so clicks on rows have no effect on this screen.
        adapterChargeList.setOnItemListener(new ChargeListAdapter.ItemListener() {
            @Override
            public void onViewClick(BookingModel model) {
            }

            @Override
            public void onRejectClick(BookingModel model) {

            }

            @Override
            public void onClick(int position, String amount) {
            }
        });
    }


    // Updates the entry that already holds this charge; returns true if one was found.
    public boolean removeDuplicate(ArrayList<AmountModel> list, ChargesModel charge, String amount) {
        boolean result = false;
        if (list != null) {
            // The loop stops at the first matching ID, so at most one entry changes, and it takes
            // the new charge object as well as the new amount.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getCharge().getID() == charge.getID()) {
                    result = true;
                    list.get(i).setCharge(charge);
                    list.get(i).setAmount(amount);
                    break;
                }
            }
        }
        return result;

    }
    /**
     * The override does not call super, so Back does nothing and the screen is left only by the
     * buttons.
     */
    @Override
    public void onBackPressed() {
    }
}
