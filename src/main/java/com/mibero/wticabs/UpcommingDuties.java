/*
 * Lists upcoming duties for one of the vendor's cabs, filtered by one of three tabs. onCreate
 * loads the vendor's cab list into a spinner, and the chosen cab is kept in selectCar. The search
 * button and each tab call hitSearchService, which does nothing until a cab has been chosen. The
 * tabs set dutyType to 0, 1 or 2, restyle themselves through setLayout and then search again. Each
 * successful search builds a fresh adapter, and tapping a row opens the duty detail screen for
 * that booking.
 */
package com.mibero.wticabs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.mibero.adapter.CarListSpinnerAdapter;
import com.mibero.adapter.UpComingDutiesdapter;
import com.mibero.model.CarModel;
import com.mibero.model.GetCabList;
import com.mibero.model.MonthModel;
import com.mibero.model.UpcomingDuty;
import com.mibero.model.UpcomingResponeModel;
import com.mibero.model.YearModel;
import com.mibero.utils.UserPreference;
import com.mibero.utils.VolleySingleton;
import com.mibero.utils.WebService;
import com.mibero.wticabs.databinding.UpcomingDutiesLayoutBinding;

import java.util.ArrayList;

public class UpcommingDuties extends BaseActivity {
    UpcomingDutiesLayoutBinding binding;
    VolleySingleton volleySingleton;
    ProgressDialog loaderDialog;
    GetCabList selectCar;
    MonthModel selectedMonth;
    YearModel selectedYear;
    /**
     * Filter sent with every search. It starts at 0, the value the accepted tab sets.
     */
    String dutyType = "0";
    /**
     * Adapter from the latest successful search. It is null until then and is cleared at the start
     * of each new search.
     */
    UpComingDutiesdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanseState) {
        super.onCreate(savedInstanseState);
        binding = DataBindingUtil.setContentView(this, R.layout.upcoming_duties_layout);
        showVenderName();
        showSliderIcon();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.recyBookingStatus.setLayoutManager(mLayoutManager);
        loaderDialog = new ProgressDialog(this);
        loaderDialog.setMessage("Please wait...");
        loaderDialog.setCancelable(false);
        volleySingleton = VolleySingleton.getInstance(this);
        // Only the cab list is loaded here. Duties appear only after a cab is selected and search
        // or a tab is pressed.
        hitCabList(this);
        binding.searchBtn.setOnClickListener(view -> hitSearchService(this));
        // Each tab sets dutyType first, because both setLayout and the search read it.
        binding.acceptedBtn.setOnClickListener(view -> {
            dutyType = "0";
            setLayout();
            hitSearchService(this);
        });
        binding.todayBtn.setOnClickListener(view -> {
            dutyType = "1";
            setLayout();
            hitSearchService(this);
        });
        binding.tommorrowBtn.setOnClickListener(view -> {
            dutyType = "2";
            setLayout();
            hitSearchService(this);
        });
    }
    /**
     * Highlights the tab that matches dutyType with orange text on blue and shows its indicator
     * view. The other two tabs get white text on sky blue with their indicators hidden. Any other
     * value leaves the styling unchanged.
     */
    public void setLayout() {
        if (dutyType.equalsIgnoreCase("0")) {
            binding.acceptedBtn.setTextColor(getResources().getColor(R.color.oranage));
            binding.acceptedBtn.setBackgroundColor(getResources().getColor(R.color.blue));
            binding.acceptedView.setVisibility(View.VISIBLE);
            binding.todayBtn.setTextColor(Color.WHITE);
            binding.todayView1.setVisibility(View.GONE);
            binding.todayBtn.setBackgroundColor(getResources().getColor(R.color.sky_blue1));
            binding.tommorrowBtn.setTextColor(Color.WHITE);
            binding.tommorrowView.setVisibility(View.GONE);
            binding.tommorrowBtn.setBackgroundColor(getResources().getColor(R.color.sky_blue1));
        } else if (dutyType.equalsIgnoreCase("1")) {
            binding.acceptedBtn.setTextColor(Color.WHITE);
            binding.acceptedView.setVisibility(View.GONE);
            binding.acceptedBtn.setBackgroundColor(getResources().getColor(R.color.sky_blue1));
            binding.todayBtn.setTextColor(getResources().getColor(R.color.oranage));
            binding.todayBtn.setBackgroundColor(getResources().getColor(R.color.blue));
            binding.todayView1.setVisibility(View.VISIBLE);
            binding.tommorrowBtn.setTextColor(Color.WHITE);
            binding.tommorrowView.setVisibility(View.GONE);
            binding.tommorrowBtn.setBackgroundColor(getResources().getColor(R.color.sky_blue1));
        } else if (dutyType.equalsIgnoreCase("2")) {
            binding.acceptedBtn.setTextColor(Color.WHITE);
            binding.acceptedView.setVisibility(View.GONE);
            binding.acceptedBtn.setBackgroundColor(getResources().getColor(R.color.sky_blue1));
            binding.todayBtn.setTextColor(Color.WHITE);
            binding.todayBtn.setBackgroundColor(getResources().getColor(R.color.sky_blue1));
            binding.todayView1.setVisibility(View.GONE);
            binding.tommorrowBtn.setTextColor(getResources().getColor(R.color.oranage));
            binding.tommorrowView.setVisibility(View.VISIBLE);
            binding.tommorrowBtn.setBackgroundColor(getResources().getColor(R.color.blue));
        }
    }

    /**
     * Fetches the vendor's cars using the stored vendor id, token and user id. A code of 1 fills
     * the spinner; any other code shows the server's message.
     */
    public void hitCabList(Context context) {
        UserPreference userPreference = UserPreference.getInstance();
        String vendorId = userPreference.getVendorID(this);
        String token = userPreference.getTOKEN(this);
        String userId = userPreference.getUserID(this);
        String url = WebService.getVendorCarList(vendorId, token, userId);
        loaderDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loaderDialog.dismiss();
                try {
                    if (TextUtils.isEmpty(response)) {
                        Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Gson gson = new Gson();
                    CarModel model = gson.fromJson(response, CarModel.class);
                    // Success is signalled by the string code 1 in the response body, not by the
                    // HTTP status.
                    if (model.getCode().equalsIgnoreCase("1")) {
                        setSpinnerCar(model.getGetCabList());
                    } else {
                        Constants.showToast(UpcommingDuties.this, model.getMsg());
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
                Constants.errorVolley(UpcommingDuties.this, error);
            }
        });
        volleySingleton.addToRequestQueue(stringRequest);
    }

    private void setSpinnerCar(ArrayList<GetCabList> getCabList) {
        CarListSpinnerAdapter adapter = new CarListSpinnerAdapter(this, getCabList);
        binding.spCabNo.setAdapter(adapter);

        binding.spCabNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner adapter is built from the same list, so position i indexes it
                // directly.
                selectCar = getCabList.get(i);
            }

            // The previous selectCar is kept.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Does nothing until a cab is selected, since the search is by its allocation id. The old
     * list is cleared first so stale rows are not shown while the request runs.
     */
    public void hitSearchService(Context context) {
        if (selectCar == null) {
            return;
        }
        if (adapter != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
        UserPreference userPreference = UserPreference.getInstance();
        String vendorId = userPreference.getVendorID(this);
        String token = userPreference.getTOKEN(this);
        String userId = userPreference.getUserID(this);

        // The server identifies the cab by its allocation id, not its position in the list, and
        // also receives the current dutyType.
        String url = WebService.getVendorUpcomingDutyList(selectCar.getAllocationID() + "", dutyType, token, userId, vendorId);
        loaderDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loaderDialog.dismiss();
                try {
                    if (TextUtils.isEmpty(response)) {
                        Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Gson gson = new Gson();
                    UpcomingResponeModel model = gson.fromJson(response, UpcomingResponeModel.class);
                    // If the code is 1 but the list is null, the cleared adapter stays in place
                    // and no rows are shown.
                    if (model.getCode().equalsIgnoreCase("1")) {
                        ArrayList<UpcomingDuty> upcomingDuty = model.getUpcomingDuty();
                        if (upcomingDuty != null) {
                            // Every search replaces the adapter with a new one, and the row click
                            // listener is attached again to it.
                            adapter = new UpComingDutiesdapter(UpcommingDuties.this, upcomingDuty);
                            binding.recyBookingStatus.setAdapter(adapter);
                            adapter.setOnItemListener(new UpComingDutiesdapter.ItemListener() {
                                @Override
                                public void onClickDSNo(UpcomingDuty duty, int Position) {
                                    Intent intent = new Intent(UpcommingDuties.this, VendorDutyDetailActivity.class);
                                    // The detail screen receives the booking id under the key
                                    // bookingId.
                                    intent.putExtra("bookingId", duty.getBookingID());
                                    startActivity(intent);
                                }

                            });
                        }
                    } else {
                        Constants.showToast(UpcommingDuties.this, model.getMsg());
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
                Constants.errorVolley(UpcommingDuties.this, error);
            }
        });
        volleySingleton.addToRequestQueue(stringRequest);
    }
}
