/*
 * Builds the driver's home from stored preferences and keeps it in step with the server. refresh
 * fetches the current month's bookings into a DashboardAdapter, whose item callbacks come back
 * here to open a booking, accept it or load its charges. The duty switch sends on or off, and only
 * then starts or stops MyLocationService, re-reading the stored state after every reply. A
 * receiver registered while the screen is in front asks CommonService for booking alerts. The
 * static DS_SUBMITTED flag triggers one reload on resume. Each request built here shows
 * loaderDialog and dismisses it on each reply.
 */
package com.mibero.wticabs;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.mibero.adapter.DashboardAdapter;
import com.mibero.messaging.MyAndroidFirebaseMsgService;
import com.mibero.model.AmountModel;
import com.mibero.model.BookingChargesModel;
import com.mibero.model.BookingListModel;
import com.mibero.model.BookingModel;
import com.mibero.model.ChargesModel;
import com.mibero.model.DutyOnOFFmodel;
import com.mibero.utils.UserPreference;
import com.mibero.utils.VolleySingleton;
import com.mibero.utils.WebService;

import java.util.ArrayList;
import java.util.Calendar;

import location.MyLocationService;

/**
 * The driver's home: this month's bookings with their actions, the on/off duty switch that starts
 * and stops tracking, the queue status, the questions and logout. Booking alerts are shown here.
 */
public class MainHomeActivity extends BaseActivity implements BaseActivity.RefreshListener, DashboardAdapter.ItemListener {
    /**
     * Set by ManualDSActivity after a DS is accepted; the list reloads on the next resume.
     */
    public static boolean DS_SUBMITTED = false;

    RecyclerView recyBookingList;
    SwitchCompat dutySwitch;
    ProgressDialog loaderDialog;
    VolleySingleton volleySingleton;

    /**
     * Shared by refresh, the charges request and logout. The duty request has its own error
     * listener, which also resets the switch.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            loaderDialog.dismiss();
            Constants.errorVolley(MainHomeActivity.this, error);
        }
    };

    /**
     * Each booking notification broadcast asks the server for pending alerts. The receiver is
     * registered only between onResume and onPause, so broadcasts are heard only while this screen
     * is in front.
     */
    BroadcastReceiver bookingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CommonService.getBookingAlert(MainHomeActivity.this, loaderDialog, volleySingleton, MainHomeActivity.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home);
        UserPreference pref = UserPreference.getInstance();
        showCarNoAndTypeTopBar(pref.getCAB_NO(this), pref.getCAB_TYPE(this));
        loaderDialog = new ProgressDialog(this);
        loaderDialog.setMessage("Please wait...");
        loaderDialog.setCancelable(false);
        volleySingleton = VolleySingleton.getInstance(this);

        recyBookingList = (RecyclerView) findViewById(R.id.recyBookingList);
        recyBookingList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        dutySwitch = (SwitchCompat) findViewById(R.id.dutySwitch);
        // The switch starts from the stored duty state, not from the server.
        dutySwitch.setChecked(pref.getONOFFDUTY(this));
        // A click listener is used rather than a checked-change one, so the later setChecked calls
        // that restore the stored state don't send another request.
        dutySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hitOnOffDuty(MainHomeActivity.this, dutySwitch.isChecked());
            }
        });
        findViewById(R.id.queueBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainHomeActivity.this, QueueStatusActivity.class));
            }
        });
        findViewById(R.id.questionBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainHomeActivity.this, QuestionListActivity.class));
            }
        });
        findViewById(R.id.logoutBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hitLogout(MainHomeActivity.this);
            }
        });

        // A driver already on duty resumes tracking whenever this screen is created.
        if (pref.getONOFFDUTY(this)) {
            startLocationService(Constants.ACTION.STARTFOREGROUND_ACTION);
        }
        refresh();
        // Alerts are also checked once on creation, not only when a broadcast arrives.
        CommonService.getBookingAlert(this, loaderDialog, volleySingleton, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerAppReceiver(bookingReceiver, MyAndroidFirebaseMsgService.BOOKING_NOTICTION_ACTION);
        // The flag is cleared before reloading, so one submission causes exactly one reload.
        if (DS_SUBMITTED) {
            DS_SUBMITTED = false;
            refresh();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is not left registered while
        // the screen is paused.
        unregisterReceiver(bookingReceiver);
    }

    /**
     * Start and stop both go through startService; the action tells MyLocationService which one to
     * do.
     */
    private void startLocationService(String action) {
        Intent intent = new Intent(this, MyLocationService.class);
        intent.setAction(action);
        startService(intent);
    }

    /**
     * Loads the bookings of the current month for the stored cab.
     */
    @Override
    public void refresh() {
        final UserPreference p = UserPreference.getInstance();
        // Calendar months count from 0, so 1 is added: March gives 2 + 1 = "3". Only the month is
        // sent, with no year.
        String month = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
        String url = WebService.getDashboardApi(p.getUserID(this), FirebaseInstanceId.getInstance().getToken(),
                p.getALLOCATION_ID(this), p.getTOKEN(this), month, p.getCAB_ID(this));
        loaderDialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loaderDialog.dismiss();
                try {
                    if (TextUtils.isEmpty(response)) {
                        Toast.makeText(MainHomeActivity.this, "Error", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    BookingListModel model = new Gson().fromJson(response, BookingListModel.class);
                    if (model.getCode().equalsIgnoreCase("1")) {
                        // Each load builds a new adapter, replacing the whole list instead of
                        // updating it.
                        DashboardAdapter adapter = new DashboardAdapter(MainHomeActivity.this, model.getBookingList());
                        adapter.setOnItemListener(MainHomeActivity.this);
                        recyBookingList.setAdapter(adapter);
                    } else {
                        Constants.showToast(MainHomeActivity.this, model.getMsg());
                    }
                } catch (Exception e) {
                    loaderDialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(MainHomeActivity.this, "parsing Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, errorListener);
        volleySingleton.addToRequestQueue(request);
    }

    @Override
    public void onClick(int position) {
    }

    @Override
    public void onViewClick(BookingModel booking) {
        // Only the booking id is passed, under the "bookingId" extra.
        Intent intent = new Intent(this, StartDutyActivity.class);
        intent.putExtra("bookingId", booking.getBookingID());
        startActivity(intent);
    }

    @Override
    public void onAcceptedClick(BookingModel booking) {
        // true selects acceptance, and this screen is handed over as the listener for what
        // follows.
        CommonService.hitAcceptOrReject(this, loaderDialog, volleySingleton, booking.getBookingID(), true, this);
    }

    @Override
    public void onRejectClick(BookingModel booking) {
    }

    @Override
    public void onPartialClosed(BookingModel booking) {
        // false marks a partially closed booking and true a closed one, which decides which screen
        // hitBookingCharges opens.
        hitBookingDetail(booking.getBookingID(), false);
    }

    @Override
    public void ClosedDuty(BookingModel booking) {
        hitBookingDetail(booking.getBookingID(), true);
    }

    @Override
    public void onManualDSClose(BookingModel booking) {
        Intent intent = new Intent(this, ManualDSActivity.class);
        intent.putExtra("bookingId", booking.getBookingID());
        startActivity(intent);
    }

    /**
     * Stores the booking's detail, which the charge screens read, then loads its charges.
     */
    private void hitBookingDetail(final String bookingId, final boolean isClosed) {
        // The charges are requested only after the detail succeeds; on failure nothing follows.
        CommonService.hitBookingDetail(this, loaderDialog, volleySingleton, bookingId, new CommonService.OnCompleteListener() {
            @Override
            public void onSuccessfulCompleted() {
                hitBookingCharges(bookingId, isClosed);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * A closed booking opens its read-only summary; a partially closed one opens the charge list
     * whose photos are still to be uploaded.
     */
    private void hitBookingCharges(String bookingId, final boolean isClosed) {
        UserPreference p = UserPreference.getInstance();
        String url = WebService.getBookingChargesDetails(p.getUserID(this), p.getTOKEN(this), bookingId);
        loaderDialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loaderDialog.dismiss();
                try {
                    // An empty or null reply parses to null, and the exception on the next line
                    // shows the parsing error.
                    BookingChargesModel model = new Gson().fromJson(response, BookingChargesModel.class);
                    ArrayList<AmountModel> list = new ArrayList<>();
                    // The reply holds three fixed charge slots, kept in slot order. For example,
                    // slots 1 and 3 filled with slot 2 empty gives a list of two.
                    addCharge(list, model.getChargeID1(), model.getCharge1(), model.getChargeAmount1(), model.getChargeUploadStatus1());
                    addCharge(list, model.getChargeID2(), model.getCharge2(), model.getChargeAmount2(), model.getChargeUploadStatus2());
                    addCharge(list, model.getChargeID3(), model.getCharge3(), model.getChargeAmount3(), model.getChargeUploadStatus3());
                    Intent intent;
                    if (isClosed) {
                        // The two screens read the list under different extra keys, "amountList"
                        // and "list".
                        intent = new Intent(MainHomeActivity.this, CloseDisplayDutyActivity.class);
                        intent.putExtra("amountList", list);
                    } else {
                        intent = new Intent(MainHomeActivity.this, ChargeListDisplayScreenActivity.class);
                        intent.putExtra("list", list);
                    }
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MainHomeActivity.this, "parsing Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, errorListener);
        volleySingleton.addToRequestQueue(request);
    }

    /**
     * An empty slot (no charge id) is skipped.
     */
    private void addCharge(ArrayList<AmountModel> list, Integer chargeId, String chargeName, Integer amount, Boolean uploaded) {
        if (chargeId == null) {
            return;
        }
        ChargesModel charge = new ChargesModel();
        charge.setID(chargeId);
        charge.setChargeName(chargeName);
        AmountModel amountModel = new AmountModel();
        amountModel.setCharge(charge);
        amountModel.setAmount(String.valueOf(amount));
        // A missing upload flag counts as not uploaded.
        amountModel.setImage(Boolean.TRUE.equals(uploaded));
        list.add(amountModel);
    }

    /**
     * The switch only keeps its new state when the server accepts it; tracking follows the state.
     */
    private void hitOnOffDuty(final Context context, final boolean isOn) {
        final UserPreference p = UserPreference.getInstance();
        String url = WebService.getOnffDutyApi(p.getUserID(this), FirebaseInstanceId.getInstance().getToken(),
                p.getALLOCATION_ID(this), p.getTOKEN(this), isOn ? "1" : "0");
        loaderDialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loaderDialog.dismiss();
                try {
                    DutyOnOFFmodel model = new Gson().fromJson(response, DutyOnOFFmodel.class);
                    if (model.getCode().equalsIgnoreCase("1")) {
                        // Only an accepted change is stored, and tracking then starts or stops to
                        // match it.
                        p.setONFFDuty(context, isOn);
                        startLocationService(isOn ? Constants.ACTION.STARTFOREGROUND_ACTION : Constants.ACTION.STOPFOREGROUND_ACTION);
                    } else {
                        Constants.showToast(context, model.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "parsing Error", Toast.LENGTH_SHORT).show();
                }
                // Runs after success, rejection and parse failure alike, setting the switch back
                // to the stored state. For example, switching on against a rejection leaves it
                // off.
                dutySwitch.setChecked(p.getONOFFDUTY(context));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loaderDialog.dismiss();
                // A network error likewise undoes the switch the driver made.
                dutySwitch.setChecked(p.getONOFFDUTY(context));
                Constants.errorVolley(context, error);
            }
        });
        volleySingleton.addToRequestQueue(request);
    }

    /**
     * Signs the driver out on the server, stops tracking and opens HomeWTi on a cleared task.
     */
    private void hitLogout(final Context context) {
        final UserPreference p = UserPreference.getInstance();
        String url = WebService.getLogoutURL(p.getUserID(this), p.getALLOCATION_ID(this), p.getTOKEN(this), "0");
        loaderDialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loaderDialog.dismiss();
                try {
                    DutyOnOFFmodel model = new Gson().fromJson(response, DutyOnOFFmodel.class);
                    if (model.getCode().equalsIgnoreCase("1")) {
                        // Tracking is stopped before the preferences are cleared.
                        startLocationService(Constants.ACTION.STOPFOREGROUND_ACTION);
                        p.clear(context);
                        Intent intent = new Intent(context, HomeWTi.class);
                        // Clearing the task removes this screen and everything under it, so Back
                        // can't return to the signed-in screens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        Constants.showToast(context, model.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "parsing Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, errorListener);
        volleySingleton.addToRequestQueue(request);
    }
}
