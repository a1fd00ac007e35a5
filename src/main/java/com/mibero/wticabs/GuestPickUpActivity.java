/*
 * Drives one booking from arrival to drop. onCreate reads the stored booking and stage, shows
 * either Pick Up or Drop, and geocodes the pickup address to register two fences whose events go
 * to GeofenceBroadcastReceiver. Pick Up stays disabled until enablePickUP runs, either through the
 * static guestPickUpcontext or at once when the address can't be placed. A tap goes straight to
 * updateStatus, or first through an OTP or feedback dialog whose server check in hitBookingService
 * must answer code "1". updateStatus reads the last known location, looks up its address off the
 * UI thread, then posts the status through CommonService and, on success, stores the new stage.
 */
package com.mibero.wticabs;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.mibero.model.BookingDetailModel;
import com.mibero.model.UpdateStatusmodel;
import com.mibero.utils.UserPreference;
import com.mibero.utils.VolleySingleton;
import com.mibero.utils.WebService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import location.DataBaseLocation;
import location.GeofenceBroadcastReceiver;

/**
 * The started duty's booking. Two geofences around the pickup address report the cab's approach
 * to GeofenceBroadcastReceiver: the outer one sends the guest a message, the inner one enables Pick
 * Up. Pick Up (after the guest's OTP when the booking asks for it) sends status "3", Drop (after
 * the guest's feedback when asked for) sends status "4" and opens the charges.
 */
public class GuestPickUpActivity extends BaseActivity {
    /**
     * The shown screen, for GeofenceBroadcastReceiver to enable Pick Up on.
     */
    public static Context guestPickUpcontext;

    /**
     * Only one of the two buttons is visible at a time. The choice comes from the stored stage and
     * is swapped after a successful pick up.
     */
    Button pickUpBtn, dropBtn;
    BookingDetailModel model;
    ProgressDialog loaderDialog;
    VolleySingleton volleySingleton;
    FusedLocationProviderClient fusedLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_pickup);
        // Assigned before placePickupAddress adds the fences, since a fence's initial enter event
        // can fire right after they are added.
        guestPickUpcontext = this;
        final UserPreference userPreference = UserPreference.getInstance();
        showCarNoAndTypeTopBar(userPreference.getCAB_NO(this), userPreference.getCAB_TYPE(this));
        loaderDialog = new ProgressDialog(this);
        loaderDialog.setMessage("Please wait...");
        loaderDialog.setCancelable(false);
        volleySingleton = VolleySingleton.getInstance(this);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // The booking is read back from preferences. The `+ ""` turns each value into text,
        // whatever its type.
        model = userPreference.getBookingModel(this);
        ((TextView) findViewById(R.id.wti_noTextView)).setText(model.getBookingNo() + "");
        ((TextView) findViewById(R.id.guestNameTextView)).setText(model.getGuestName() + "");
        ((TextView) findViewById(R.id.guest_mobile_no_textView)).setText(model.getMobileNo() + "");
        ((TextView) findViewById(R.id.pickup_addresTextView)).setText(model.getPickupAddress() + "");

        pickUpBtn = (Button) findViewById(R.id.pickUpBtn);
        dropBtn = (Button) findViewById(R.id.dropBtn);
        // Only a stored PICK stage shows Drop; any other stage shows Pick Up.
        boolean isPicked = userPreference.getsUPdateStatus(this) == UserPreference.STATUS.PICK;
        pickUpBtn.setVisibility(isPicked ? View.GONE : View.VISIBLE);
        dropBtn.setVisibility(isPicked ? View.VISIBLE : View.GONE);
        // Starts disabled even when visible. It is turned on only when a fence event or a failed
        // geocoding calls enablePickUP.
        pickUpBtn.setEnabled(false);
        pickUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored passcode flag of "1" means the guest's OTP must be checked before
                // status "3" is sent; any other value sends it straight away.
                if (userPreference.getPasscode(GuestPickUpActivity.this).equals("1")) {
                    showGuestOtpDialog();
                } else {
                    updateStatus("3");
                }
            }
        });
        dropBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Likewise, a feedback flag of "1" puts the feedback dialog before status "4".
                if (userPreference.getFeedbackRequired(GuestPickUpActivity.this).equals("1")) {
                    showFeedbackDialog();
                } else {
                    updateStatus("4");
                }
            }
        });
        // Runs last, once the buttons and their listeners exist, because below API 33 its result
        // can enable pickUpBtn before onCreate returns.
        placePickupAddress();
    }

    /**
     * Public, so code holding guestPickUpcontext can reach it. Calling it again is harmless, since
     * it only sets the enabled state.
     */
    public void enablePickUP() {
        pickUpBtn.setEnabled(true);
    }

    /**
     * Places the pickup address; from API 33 through the asynchronous geocoder, since the blocking
     * one is deprecated there.
     */
    private void placePickupAddress() {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        // From API 33 the listener form is used. Its callbacks are moved onto the UI thread
        // because addGeofences may touch the button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocationName(model.getPickupAddress(), 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    runOnUiThread(() -> addGeofences(addresses));
                }

                @Override
                public void onError(String errorMessage) {
                    // A geocoding error is treated like an empty result, which enables Pick Up.
                    runOnUiThread(() -> addGeofences(null));
                }
            });
        } else {
            // Below API 33 the lookup blocks the calling thread, here the UI thread. An
            // IOException leaves the list null, so Pick Up is enabled.
            List<Address> addresses = null;
            try {
                addresses = geocoder.getFromLocationName(model.getPickupAddress(), 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            addGeofences(addresses);
        }
    }

    /**
     * When the pickup address can't be placed, no fence can tell the cab's arrival, so Pick Up is
     * enabled at once.
     */
    private void addGeofences(List<Address> addresses) {
        if (addresses == null || addresses.isEmpty()) {
            enablePickUP();
            return;
        }
        // At most one match was asked for, so the first is the only one.
        Address address = addresses.get(0);
        List<Geofence> geofences = new ArrayList<>();
        // Both fences have the pickup point as centre and differ only in radius. Their request ids
        // tell them apart in the receiver, and each one reports both entry and exit.
        geofences.add(new Geofence.Builder().setRequestId(Constants.GEOFENCE_1)
                .setCircularRegion(address.getLatitude(), address.getLongitude(), Constants.GEOFENCE_RADIUS_1)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT).build());
        geofences.add(new Geofence.Builder().setRequestId(Constants.GEOFENCE_2)
                .setCircularRegion(address.getLatitude(), address.getLongitude(), Constants.GEOFENCE_RADIUS_2)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT).build());
        // With the initial enter trigger, a cab already inside a fence when it is added gets an
        // enter event at once instead of waiting for a crossing.
        GeofencingRequest request = new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER).addGeofences(geofences).build();
        // Mutable, so that the geofencing service can add the event to the intent
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, GeofenceBroadcastReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent on every visit. Fences
        // added again with the same ids replace the earlier ones.
        LocationServices.getGeofencingClient(this).addGeofences(request, pendingIntent);
    }

    private void showGuestOtpDialog() {
        final EditText otpEditText = new EditText(this);
        otpEditText.setId(R.id.et_otp);
        otpEditText.setHint("Guest OTP");
        new AlertDialog.Builder(this).setTitle("Enter the guest's OTP").setView(otpEditText)
                .setPositiveButton("Verify", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The trimmed text is sent even when empty, and the server's reply decides
                        // whether pick up follows. Cancel leaves Pick Up as it was.
                        hitValidateOtp(otpEditText.getText().toString().trim());
                    }
                }).setNegativeButton("Cancel", null).show();
    }

    private void showFeedbackDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_feedback, null);
        final RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        final EditText remarks = (EditText) view.findViewById(R.id.et_remarks);
        // The dialog is not cancelable and has only Submit, so it can't be closed without sending
        // a rating.
        new AlertDialog.Builder(this).setTitle("Guest Feedback").setView(view).setCancelable(false)
                .setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The rating is cut to a whole number, e.g. 3.5 stars is sent as "3".
                        hitFeedback(String.valueOf((int) ratingBar.getRating()), remarks.getText().toString().trim());
                    }
                }).show();
    }

    private void hitValidateOtp(String otp) {
        UserPreference p = UserPreference.getInstance();
        // A successful check continues with status "3" (picked up).
        hitBookingService(WebService.getValidateOTP(p.getUserID(this), model.getBookingID() + "", otp, p.getTOKEN(this)), "3");
    }

    private void hitFeedback(String rating, String remarks) {
        UserPreference p = UserPreference.getInstance();
        // A successful review continues with status "4" (dropped).
        hitBookingService(WebService.getReviewRating(p.getUserID(this), model.getBookingID() + "", rating, remarks, p.getTOKEN(this)), "4");
    }

    /**
     * Sends the guest's OTP or feedback; only when the server accepts it does the status update
     * follow.
     */
    private void hitBookingService(String url, final String nextStatus) {
        // The loader is dismissed on every reply path: success, rejection, parse failure or
        // network error.
        loaderDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loaderDialog.dismiss();
                try {
                    if (TextUtils.isEmpty(response)) {
                        Toast.makeText(GuestPickUpActivity.this, "Error", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    UpdateStatusmodel statusModel = new Gson().fromJson(response, UpdateStatusmodel.class);
                    // Any code other than "1", compared ignoring case, shows the server's message
                    // and sends no status.
                    if (statusModel.getCode().equalsIgnoreCase("1")) {
                        updateStatus(nextStatus);
                    } else {
                        Constants.showToast(GuestPickUpActivity.this, statusModel.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(GuestPickUpActivity.this, "parsing Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loaderDialog.dismiss();
                Constants.errorVolley(GuestPickUpActivity.this, error);
            }
        });
        volleySingleton.addToRequestQueue(request);
    }

    /**
     * Sends status "3" (picked up) or "4" (dropped) with the current location, its address and the
     * km driven so far. On success the stage and its date are stored; after a drop the
     * booking's recorded detail is stored and the charges screen opens.
     */
    private void updateStatus(final String status) {
        fusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // With no last known location nothing is sent and the stored stage is unchanged,
                // so the same button can be tapped again.
                if (location == null) {
                    Constants.showToast(GuestPickUpActivity.this, "Unable to fetch your location. Please check your location settings & internet connection");
                    return;
                }
                // The geocoder may go to the network, so it runs off the UI thread
                new Thread(() -> {
                    final String address = getAddress(new LatLng(location.getLatitude(), location.getLongitude()));
                    runOnUiThread(() -> {
                        // Back on the UI thread, the distance is worked out from the locations
                        // stored in DataBaseLocation at the moment of sending.
                        String km = Constants.distance(new DataBaseLocation(GuestPickUpActivity.this).getListLocation());
                        CommonService.hitUpdateBookingStatus(km, address, GuestPickUpActivity.this, loaderDialog, volleySingleton,
                                model.getBookingID() + "", status, location.getLatitude(), location.getLongitude(),
                                new CommonService.OnCompleteListener() {
                                    @Override
                                    public void onSuccessfulCompleted() {
                                        UserPreference userPreference = UserPreference.getInstance();
                                        // The stage is stored only after the server accepts the
                                        // update, so a failed update leaves the same button to tap
                                        // again.
                                        userPreference.setUPdateStatus(GuestPickUpActivity.this, status);
                                        // After a pick up, the pickup date and the looked-up
                                        // address are kept, and the buttons swap so the next tap
                                        // is Drop.
                                        if (status.equals("3")) {
                                            userPreference.setPickUpDate(GuestPickUpActivity.this, Constants.getCurrentDate());
                                            userPreference.setPickUpAddress(GuestPickUpActivity.this, address);
                                            pickUpBtn.setVisibility(View.GONE);
                                            dropBtn.setVisibility(View.VISIBLE);
                                        } else {
                                            userPreference.setDropDate(GuestPickUpActivity.this, Constants.getCurrentDate());
                                            // After a drop, the charges screen opens only once the
                                            // booking detail has been fetched. If that fails, this
                                            // screen stays.
                                            CommonService.hitBookingDetail(GuestPickUpActivity.this, loaderDialog, volleySingleton,
                                                    model.getBookingID() + "", new CommonService.OnCompleteListener() {
                                                        @Override
                                                        public void onSuccessfulCompleted() {
                                                            startActivity(new Intent(GuestPickUpActivity.this, ChargeListActivity.class));
                                                        }

                                                        @Override
                                                        public void onFailure() {
                                                        }
                                                    });
                                        }
                                    }

                                    @Override
                                    public void onFailure() {
                                    }
                                });
                    });
                }).start();
            }
        });
    }
}
