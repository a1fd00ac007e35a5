/*
 * Sends driver booking actions to the server and turns the replies into feedback on screen. Each
 * static method reads the user id and token, and for some the allocation id, from UserPreference.
 * It asks WebService for the URL, shows the caller's ProgressDialog and queues a Volley
 * StringRequest through VolleySingleton. On reply the dialog is dismissed and the JSON is parsed
 * with Gson. A code of "1" is success and goes to the caller's listener; other codes, empty
 * replies and parse errors end in a toast, and transport errors go to Constants.errorVolley.
 * Tapping yes in getBookingAlert's dialog leads into hitAcceptOrReject.
 */
package com.mibero.wticabs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.mibero.model.BookingDetailModel;
import com.mibero.model.DutyOnOFFmodel;
import com.mibero.model.UpdateStatusmodel;
import com.mibero.utils.UserPreference;
import com.mibero.utils.VolleySingleton;
import com.mibero.utils.WebService;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CommonService {
    /**
     * Holds the URL built by the latest hitUpdateBookingStatus call. It is static, so each call
     * overwrites it, and the error handler reads whatever value it holds when the error arrives.
     */
    public static String statusUrl = "";

    /**
     * Lets callers of hitUpdateBookingStatus and hitBookingDetail continue once the server
     * confirms, or react when it refuses.
     */
    public interface OnCompleteListener {
        void onSuccessfulCompleted();

        void onFailure();
    }

    /**
     * Reports a booking status change together with the odometer reading, address and position.
     * totalKMUpdated is the distance since the trip started, not the reading itself, because it is
     * added to the start reading stored in the booking model before sending. A value that
     * Float.parseFloat cannot read throws before the loader is shown, and the exception reaches
     * the caller.
     */
    public static void hitUpdateBookingStatus(String totalKMUpdated,String address, final Context context, final ProgressDialog loaderDialog,
                                              final VolleySingleton volleySingleton,
                                              final String bookingIDForUpdatingStatus, String currentStatus, double lat, double lng, final OnCompleteListener listener) {
        FirebaseInstanceId.getInstance().getToken();
        final UserPreference p = UserPreference.getInstance();
        Calendar cal = Calendar.getInstance();
        // Timestamp from the device clock in its default time zone, on a 24-hour clock and to the
        // second.
        String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime());
        // Example: a stored start of 12000 and totalKMUpdated "15.456" give 12015.456, which the
        // two-decimal format below sends as "12015.46".
        float total = UserPreference.getInstance().getBookingModel(context).getStartKM() + Float.parseFloat(totalKMUpdated);
        DecimalFormat df = new DecimalFormat("#0.00");
        totalKMUpdated = df.format(total);
        // All values of the update go into the URL built here, and it is kept in statusUrl for the
        // error handler.
        statusUrl = WebService.getUpdateBookingEventsAddressApi(p.getALLOCATION_ID(context), p.getUserID(context), p.getTOKEN(context),
                bookingIDForUpdatingStatus, currentStatus, currentDateandTime, totalKMUpdated, address, lat, lng);
        // Shown before queueing, and every reply path below dismisses it, the error listener
        // included.
        loaderDialog.show();
        Log.e("update url", statusUrl);


        StringRequest dataRequest = new StringRequest(Request.Method.POST, statusUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("UpdateResponse", response);
                loaderDialog.dismiss();
                try {
                    // An empty reply shows a toast and returns without calling the listener, so
                    // the caller gets neither outcome.
                    if (TextUtils.isEmpty(response)) {
                        Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                        return;
                    }


                    UpdateStatusmodel model = new Gson().fromJson(response, UpdateStatusmodel.class);
                    // A null code throws inside the try and ends in the parsing-error branch
                    // below.
                    if (model.getCode().equalsIgnoreCase("1")) {
                        if (listener != null) {
                            listener.onSuccessfulCompleted();
                        }
                    } else {
                        // The server's message and onFailure both depend on a non-null listener,
                        // so with no listener a refused update shows nothing.
                        if (listener != null) {
                            Toast.makeText(context, "" + model.getMsg(), Toast.LENGTH_SHORT).show();
                            listener.onFailure();
                        }
                    }
                } catch (Exception e) {
                    loaderDialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(context, "parsing Error", Toast.LENGTH_SHORT).show();
                    // Malformed JSON or a missing code reports failure in the same way as a
                    // refusal.
                    if (listener != null) {
                        listener.onFailure();
                    }
                }

            }
        }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Transport errors do not call the listener; the caller learns of them only
                // through the toast or the logout that errorVolley performs.
                loaderDialog.dismiss();
                Constants.errorVolley(statusUrl, context, volleyError);
            }
        });

        volleySingleton.addToRequestQueue(dataRequest);
    }

    /**
     * Fetches the pending booking alert for the current allocation. On code "1" it shows the alert
     * in a dialog whose yes button accepts the booking through hitAcceptOrReject, passing the
     * refresh listener on.
     */
    public static void getBookingAlert(final Context context, final ProgressDialog loaderDialog,
                                       final VolleySingleton volleySingleton, final BaseActivity.RefreshListener listener) {
        final UserPreference p = UserPreference.getInstance();

        String url = WebService.alertDetails(p.getUserID(context), p.getTOKEN(context), p.getALLOCATION_ID(context));
        loaderDialog.show();


        StringRequest dataRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("BookingResponse", response);
                loaderDialog.dismiss();
                try {
                    if (TextUtils.isEmpty(response)) {
                        Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                        return;
                    }


                    final UpdateStatusmodel model = new Gson().fromJson(response, UpdateStatusmodel.class);
                    if (model.getCode().equalsIgnoreCase("1")) {
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // Not cancelable, so back or a touch outside cannot close it; only the two
                        // buttons do.
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.booking_alert);
                        TextView textView = (TextView) dialog.findViewById(R.id.header_bookin_txt);
                        String origin = model.getNotification();
                        // The notification may carry escaped line breaks as two characters each.
                        // The regex matches a literal backslash followed by r or n and puts in the
                        // real control character, so text with a backslash and n between "Pickup"
                        // and "Gate 2" shows on two lines.
                        origin = origin.replaceAll("\\\\r", "\r");
                        origin = origin.replaceAll("\\\\n", "\n");
                        textView.setText(origin);
                        Button yes = (Button) dialog.findViewById(R.id.yes);
                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                // The booking id is turned into a string by concatenation, and the
                                // same loader and queue are reused for the accept call.
                                hitAcceptOrReject(context, loaderDialog, volleySingleton, model.getBookingID() + "", true, listener);
                            }
                        });
                        Button no = (Button) dialog.findViewById(R.id.no);
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // No only closes the dialog; no reject request is sent.
                                dialog.dismiss();

                            }
                        });

                        dialog.show();

                    } else {
                        Constants.showToast(context, model.getMsg());
                    }
                } catch (Exception e) {
                    loaderDialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(context, "parsing Error", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loaderDialog.dismiss();
                Constants.errorVolley(context, volleyError);
            }
        });

        volleySingleton.addToRequestQueue(dataRequest);
    }

    /**
     * Sends the driver's answer for a booking with a GET, handing the id and isAccept to
     * WebService for the URL. On code "1" it calls refresh on the listener so the screen can
     * reload, and any other code shows the server's message.
     */
    public static void hitAcceptOrReject(final Context context, final ProgressDialog loaderDialog,
                                         final VolleySingleton volleySingleton, final String id, boolean isAccept, final BaseActivity.RefreshListener listener) {
        final UserPreference p = UserPreference.getInstance();
        String url = WebService.getAcceptOrRejectApi(p.getUserID(context), p.getTOKEN(context), id, isAccept);
        loaderDialog.show();
        StringRequest dataRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("AcceptRejectResponse", response);
                loaderDialog.dismiss();
                try {
                    if (TextUtils.isEmpty(response)) {
                        Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                        return;
                    }


                    // The reply is read with the duty on/off model, which here only needs to
                    // supply a code and a message.
                    DutyOnOFFmodel model = new Gson().fromJson(response, DutyOnOFFmodel.class);
                    if (model.getCode().equalsIgnoreCase("1")) {
                        if (listener != null) {
                            listener.refresh();
                        }
                    } else {
                        Constants.showToast(context, model.getMsg());
                    }
                } catch (Exception e) {
                    loaderDialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(context, "parsing Error", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loaderDialog.dismiss();
                Constants.errorVolley(context, volleyError);
            }
        });

        volleySingleton.addToRequestQueue(dataRequest);
    }

    /**
     * Stores the server's current detail of the booking, which the summary and charge screens
     * read, then calls the listener.
     */
    public static void hitBookingDetail(final Context context, final ProgressDialog loaderDialog,
                                        final VolleySingleton volleySingleton, String bookingId, final OnCompleteListener listener) {
        final UserPreference p = UserPreference.getInstance();
        String url = WebService.getBookingDetialApi(p.getUserID(context), p.getTOKEN(context), bookingId);
        loaderDialog.show();
        StringRequest dataRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loaderDialog.dismiss();
                try {
                    // Stores whatever the server returned without checking a code field; only a
                    // Gson failure stops the flow.
                    p.setBookingDetail(context, new Gson().fromJson(response, BookingDetailModel.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "parsing Error", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached only after storing succeeds. The listener is not null-checked here, so
                // callers must pass one.
                listener.onSuccessfulCompleted();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loaderDialog.dismiss();
                Constants.errorVolley(context, volleyError);
            }
        });
        volleySingleton.addToRequestQueue(dataRequest);
    }
}
