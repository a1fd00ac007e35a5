/*
 * Lets the vendor pick a cab, month and year and fetch that cab's duties. onCreate fills the month
 * spinner locally and fires two GETs, one for the vendor's cabs and one for the selectable years.
 * Each reply fills a spinner whose listener stores the picked entry in selectCar or selectedYear,
 * while the month spinner stores selectedMonth. The search button sends a third GET built from
 * those three picks and shows the counts and a DutyListAdapter. All three requests share one
 * progress dialog and one error listener.
 */
package com.mibero.wticabs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.mibero.adapter.CarListSpinnerAdapter;
import com.mibero.adapter.DutyListAdapter;
import com.mibero.model.CarModel;
import com.mibero.model.DutyDetailModel;
import com.mibero.model.DutyList;
import com.mibero.model.GetCabList;
import com.mibero.model.MonthModel;
import com.mibero.model.YearListModel;
import com.mibero.model.YearModel;
import com.mibero.utils.UserPreference;
import com.mibero.utils.VolleySingleton;
import com.mibero.utils.WebService;
import com.mibero.wticabs.databinding.DutyDetailLayoutBinding;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Lists a cab's duties of the picked month and year with the total and pending counts. Tapping a
 * row opens VendorDutyDetailActivity.
 */
public class DutyDetails extends BaseActivity {
    /**
     * Set once in onCreate; the reply handlers write to it later, so it must exist before any
     * request is queued.
     */
    DutyDetailLayoutBinding binding;
    VolleySingleton volleySingleton;
    ProgressDialog loaderDialog;
    /**
     * Null until the cab list loads and the cab spinner reports a selection; hitSearchService
     * returns early while it is null.
     */
    GetCabList selectCar;
    /**
     * Set by the month spinner's listener, first for the current month that setSpinnerMonth
     * selects.
     */
    MonthModel selectedMonth;
    /**
     * Null until the year list loads and the year spinner reports a selection.
     */
    YearModel selectedYear;

    /**
     * Shared by all three requests: whichever one fails dismisses the common dialog and passes its
     * error to Constants.errorVolley.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            loaderDialog.dismiss();
            Constants.errorVolley(DutyDetails.this, error);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.duty_detail_layout);
        showVenderName();
        showSliderIcon();
        binding.recyDutyList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        loaderDialog = new ProgressDialog(this);
        loaderDialog.setMessage("Please wait...");
        loaderDialog.setCancelable(false);
        volleySingleton = VolleySingleton.getInstance(this);
        // The month spinner needs no network, so it is ready before either request returns.
        setSpinnerMonth();
        // Both requests show the same dialog, so it is dismissed by whichever reply arrives first.
        hitCabList(this);
        hitYearList(this);
        // Needs the cab, month and year picked, since all three are read unguarded.
        binding.searchBtn.setOnClickListener(view -> hitSearchService(this));
    }

    /**
     * The twelve months of the year, the current one picked first.
     */
    private void setSpinnerMonth() {
        final ArrayList<MonthModel> months = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        // With the default locale these are localized names, index 0 for January; the loop takes
        // only twelve because the array can hold a thirteenth, empty entry.
        String[] monthNames = new DateFormatSymbols().getMonths();
        for (int i = 0; i < 12; i++) {
            // MonthID is the 1-based month number as text, for example index 2 gives "3".
            months.add(new MonthModel(String.valueOf(i + 1), monthNames[i]));
            names.add(monthNames[i]);
        }
        setSpinner(binding.spMonth, names, new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedMonth = months.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Calendar.MONTH is 0-based like the spinner index, so in March index 2 is selected and
        // the listener sets selectedMonth to the "3" entry.
        binding.spMonth.setSelection(Calendar.getInstance().get(Calendar.MONTH));
    }

    private void setSpinner(Spinner spinner, ArrayList<String> names, AdapterView.OnItemSelectedListener listener) {
        // Spinner positions follow the names list, which each caller builds in the same order as
        // its model list, so a position indexes both.
        spinner.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_item1, R.id.textview, names));
        spinner.setOnItemSelectedListener(listener);
    }

    public void hitCabList(final Context context) {
        UserPreference userPreference = UserPreference.getInstance();
        // Built by WebService from the vendor ID, token and user ID saved in UserPreference.
        String url = WebService.getVendorCarList(userPreference.getVendorID(this), userPreference.getTOKEN(this), userPreference.getUserID(this));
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
                    CarModel model = new Gson().fromJson(response, CarModel.class);
                    // On any other Code the server's Msg is shown and the cab spinner stays empty,
                    // so selectCar stays null and searching stays blocked.
                    if (model.getCode().equalsIgnoreCase("1")) {
                        final ArrayList<GetCabList> cabList = model.getGetCabList();
                        // The adapter keeps cabList, so position i in the listener below indexes
                        // cabList directly.
                        binding.spCabNo.setAdapter(new CarListSpinnerAdapter(context, cabList));
                        binding.spCabNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Setting an adapter with entries makes the spinner select
                                // position 0, so the first cab is picked without a tap.
                                selectCar = cabList.get(i);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });
                    } else {
                        Constants.showToast(context, model.getMsg());
                    }
                } catch (Exception e) {
                    loaderDialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(context, "parsing Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, errorListener);
        volleySingleton.addToRequestQueue(stringRequest);
    }

    public void hitYearList(final Context context) {
        loaderDialog.show();
        // The year URL needs no user values and comes from WebService alone.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, WebService.getVendorYear(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loaderDialog.dismiss();
                try {
                    if (TextUtils.isEmpty(response)) {
                        Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    YearListModel model = new Gson().fromJson(response, YearListModel.class);
                    if (model.getCode().equalsIgnoreCase("1")) {
                        final ArrayList<YearModel> years = model.getYearList();
                        ArrayList<String> names = new ArrayList<>();
                        // Labels are added in the order of years, so a spinner position indexes
                        // years; a null YearList throws here and ends in the parsing Error toast.
                        for (YearModel year : years) {
                            names.add(year.getYear());
                        }
                        setSpinner(binding.spYear, names, new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                selectedYear = years.get(i);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });
                    } else {
                        Constants.showToast(context, model.getMsg());
                    }
                } catch (Exception e) {
                    loaderDialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(context, "parsing Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, errorListener);
        volleySingleton.addToRequestQueue(stringRequest);
    }

    public void hitSearchService(final Context context) {
        // Nothing to search by until the cab and year lists have loaded
        if (selectCar == null || selectedYear == null) {
            return;
        }
        UserPreference userPreference = UserPreference.getInstance();
        // The allocation ID becomes text by appending an empty string; the month goes as its
        // 1-based ID, such as "3", and the year as its label text.
        String url = WebService.getVendorDutyList(selectCar.getAllocationID() + "", selectedMonth.getMonthID(), selectedYear.getYear(),
                userPreference.getTOKEN(this), userPreference.getUserID(this), userPreference.getVendorID(this));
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
                    DutyDetailModel model = new Gson().fromJson(response, DutyDetailModel.class);
                    if (model.getCode().equalsIgnoreCase("1")) {
                        // The counts are concatenated exactly as returned, so a missing value
                        // prints as null.
                        binding.txtTotalDuty.setText("Total Duty : " + model.getTotalDuty());
                        binding.txtPendingDuty.setText("Pending Duty : " + model.getPendingDuty());
                        // A missing list leaves the rows of the previous search.
                        if (model.getDutyList() != null) {
                            // Each successful search builds a new adapter and item listener in
                            // place of the previous ones.
                            DutyListAdapter adapter = new DutyListAdapter(context, model.getDutyList());
                            binding.recyDutyList.setAdapter(adapter);
                            adapter.setOnItemListener(new DutyListAdapter.ItemListener() {
                                @Override
                                public void onClickDSNo(DutyList duty, int position) {
                                    Intent intent = new Intent(context, VendorDutyDetailActivity.class);
                                    // Only the booking ID is passed on, under the extra key
                                    // "bookingId".
                                    intent.putExtra("bookingId", duty.getBookingID());
                                    startActivity(intent);
                                }
                            });
                        }
                    } else {
                        // A Code other than "1" leaves the earlier counts and rows on screen and
                        // shows the server's Msg.
                        Constants.showToast(context, model.getMsg());
                    }
                } catch (Exception e) {
                    // Reached on a null Code or malformed JSON; dismissing again has no effect
                    // when the dialog is already gone.
                    loaderDialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(context, "parsing Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, errorListener);
        volleySingleton.addToRequestQueue(stringRequest);
    }
}
