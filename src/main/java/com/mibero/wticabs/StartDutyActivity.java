/*
 * Shows one booking's details and, when the driver presses start, records the trip start with the
 * current location before opening the guest pickup screen. onCreate loads the booking through a
 * Volley GET and fills the text views; the parsed booking is kept in model, and the start button
 * does nothing while model is null. Pressing start runs search, which checks location permissions,
 * reads the last known fused location, resolves its address on a worker thread and then calls
 * hitUpdateStatus on the UI thread. That update posts status 2 for the booking and, on success,
 * stores it in preferences, calls MyLocationService.hitUpdateLocationService and opens the pickup
 * screen.
 */
package com.mibero.wticabs;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.mibero.model.BookingDetailModel;
import com.mibero.utils.FusedLocation1;
import com.mibero.utils.UserPreference;
import com.mibero.utils.VolleySingleton;
import com.mibero.utils.WebService;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import location.DataBaseLocation;
import location.MyLocationService;

public class StartDutyActivity extends BaseActivity {
    TextView wtiNoTextView, wtiPackageTextView, wtiNo2TextView, pickupDateTextView, PackageTextView, PaymentTextView,
            guestNameTextView, guestMobileNoTextView, pickupAddressTextView;
    VolleySingleton volleySingleton;
    /**
     * Booking parsed by hitStartDuty. It stays null until that response parses, and the start
     * button ignores clicks while it is null.
     */
    BookingDetailModel model = null;
    ProgressDialog loaderDialog, locationProgressDialog;
    /**
     * locationAddress is written by the worker thread in search and read by hitUpdateStatus.
     * hitUpdateStatus runs only after that thread has posted back to the UI thread.
     */
    String TokenID, locationAddress = "", passcode = "";
    Timer timer;
    private FusedLocationProviderClient fusedLocationClient;
    FusedLocation1 fusedLocation1;
    LocationManager locationManager;
    LocationListener locationListener;
    Context context;
    /**
     * Last known location picked in search. hitUpdateStatus reads its latitude and longitude, so
     * it must be set before that call.
     */
    Location mCurrentLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_duty);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        TokenID = FirebaseInstanceId.getInstance().getToken();
        UserPreference userPreference = UserPreference.getInstance();
        showCarNoAndTypeTopBar(userPreference.getCAB_NO(this), userPreference.getCAB_TYPE(this));
        Intent intent = getIntent();
        String bookingId = intent.getStringExtra("bookingId");
        context = this;
        loaderDialog = new ProgressDialog(this);
        loaderDialog.setMessage("Please wait...");
        loaderDialog.setCancelable(false);
        locationProgressDialog = new ProgressDialog(this);
        locationProgressDialog.setMessage("searching location..");
        locationProgressDialog.setCancelable(false);
        volleySingleton = VolleySingleton.getInstance(this);
        // Views must be bound before the booking response can write into them, so initView
        // precedes hitStartDuty.
        initView();
        hitStartDuty(this, bookingId);
        loaderDialog.show();
        // Asks for fine and background location up front under request code 1.
        // onRequestPermissionsResult acts only on code 123, so the answer to this request does not
        // start a search.
        checkPermissionForLocation();
    }

    /**
     * Guards the start action. It either asks for a missing permission and returns, leaving
     * onRequestPermissionsResult to call it again on a grant, or it fetches the location and
     * continues to hitUpdateStatus.
     */
    public void search(){
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)==PackageManager.PERMISSION_GRANTED) {
            // Above Android 9, both fine and background location must be granted before a start is
            // recorded.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                // The app is being run on Android 10 or above...
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // The system prompt is shown only when the platform reports that a rationale
                    // is due. Otherwise the user is sent to this app's settings page, where the
                    // option must be chosen by hand.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                                123);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Functionality Limited!");
                        builder.setMessage("Since background location access has not been granted, this app will not " +
                                "be able to track rides. " +
                                "Please go to Settings -> Applications -> Permissions and grant location access to this " +
                                "app by selecting 'Allow All the time option'.");
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        });
                        builder.create().show();
                    }
                    // Returns whether or not a prompt was shown. A grant from the prompt re-enters
                    // search through code 123, while the settings route needs another press of
                    // start.
                    return;
                }
            }
        }else{
            // Reached only when fine location is not granted, so this condition holds and the code
            // chooses between the system prompt and the settings dialog as above.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            123);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Location Alert!");
                    builder.setMessage("Since location access has not been granted, this app will not " +
                            "be able to track rides. " +
                            "Please go to Settings -> Applications -> Permissions and grant location access to this " +
                            "app.");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                }
                return;
            }
        }
        // Dismissed once the last location is known, or known to be missing.
        locationProgressDialog.show();
            // The fused client returns its last known fix rather than requesting a new one, so the
            // result can be null when no fix has been recorded.
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(final Location location) {
                            // Got last known location. In some rare situations this can be null.
                            if (location != null) {
                                mCurrentLocation=location;
                                // The geocoder may go to the network, so it runs off the UI thread
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                // getAddress receives the coordinates of this fix. Its result is
                                // the start address that hitUpdateStatus sends.
                                locationAddress = getAddress(new LatLng(location.getLatitude(), location.getLongitude()));
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                Log.e("StartDutylocation",""+mCurrentLocation);
                                // Stores this fix and the current time in the service's static
                                // fields before the status is posted.
                                MyLocationService.currentLocation = location;
                                MyLocationService.currentTime = Constants.getCurrentDate();
                                if (locationProgressDialog.isShowing()) {
                                    locationProgressDialog.dismiss();
                                }
                                // Runs only after the address lookup has returned, so
                                // locationAddress is filled when the status is posted.
                                hitUpdateStatus();
                                    }
                                });
                                    }
                                }).start();
                            } else {
                                // Without a fix no start is recorded; the driver has to press
                                // start again.
                                locationProgressDialog.dismiss();
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle("Location Alert!");
                                builder.setMessage("Unable to fetch your location. Please check your location settings & internet connection");
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                builder.create().show();
                          }
                        }
                    });

    }


    /**
     * Fetches the booking by id using the stored user id and token, shows its details, and saves
     * the booking's passcode and feedback flags in preferences.
     */
    public void hitStartDuty(final Context context, String bookingId) {
        UserPreference userPreference = UserPreference.getInstance();
        String userId = userPreference.getUserID(this);
        String token = userPreference.getTOKEN(this);
        String url = WebService.getBookingDetialApi(userId, token, bookingId);
        loaderDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("BookingDetailResponce", response);
                loaderDialog.dismiss();
                try {
                    // An empty body is treated as an error and leaves model unchanged, so the
                    // start button stays inert if model was still null.
                    if (TextUtils.isEmpty(response)) {
                        Toast.makeText(context, "Response Error", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Gson gson = new Gson();
                    model = gson.fromJson(response, BookingDetailModel.class);
                    UserPreference userPreference = UserPreference.getInstance();
                    // Concatenating with an empty string turns each value into text; a null field
                    // appears as the word null.
                    wtiNoTextView.setText(model.getBookingNo() + "");
                    wtiPackageTextView.setText("(" + model.getDutyType() + ")");
                    wtiNo2TextView.setText("DS No - " + model.getDsNo());
                    pickupDateTextView.setText(model.getCabRequiredOn() + "");
                    PackageTextView.setText(model.getDutyType() + "");
                    PaymentTextView.setText(model.getPayment() + "");
                    guestNameTextView.setText(model.getGuestName() + "");
                    guestMobileNoTextView.setText(model.getMobileNo() + "");
                    pickupAddressTextView.setText(model.getPickupAddress() + "");
                    userPreference.setPasscode(StartDutyActivity.this, model.getIsPasscode() + "");
                    userPreference.setFeedbackRequired(StartDutyActivity.this, model.getIsFeedbackReq() + "");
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
                Constants.errorVolley(StartDutyActivity.this, error);
            }
        });
        volleySingleton.addToRequestQueue(stringRequest);
    }

    public void initView() {
        wtiNoTextView = findViewById(R.id.wti_noTextView);
        wtiPackageTextView = findViewById(R.id.wti_packageTextView);
        wtiNo2TextView = findViewById(R.id.wti_no2TextView);
        pickupDateTextView = findViewById(R.id.pickup_dateTextView);
        PackageTextView = findViewById(R.id.packageTextView);
        PaymentTextView = findViewById(R.id.paymentTextView);
        guestNameTextView = findViewById(R.id.guestNameTextView);
        guestMobileNoTextView = findViewById(R.id.guest_mobile_no_textView);
        pickupAddressTextView = findViewById(R.id.pickup_addresTextView);
        Button startBtn = findViewById(R.id.startBtn);
        UserPreference userPreference = UserPreference.getInstance();
        // The start button is hidden while the driver is off duty, so no trip can begin from this
        // screen then.
        if (!userPreference.getONOFFDUTY(this)) {
            startBtn.setVisibility(View.GONE);
        }
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPreference userPreference = UserPreference.getInstance();
                // Clears the saved pickup and start addresses before a new start, so values from
                // an earlier trip are not carried over.
                userPreference.setPickUpAddress(StartDutyActivity.this, "");
                userPreference.setStartAddress(StartDutyActivity.this, "");
                if (model != null) {

                    search();

                }
            }
        });
    }

    /**
     * Posts the trip start: status 2 for this booking, with the resolved address and the
     * coordinates of mCurrentLocation. Both mCurrentLocation and model must be non-null before
     * this call. The first argument and the loader dialog are passed straight to
     * CommonService.hitUpdateBookingStatus.
     */
    public void hitUpdateStatus() {
        String od_id = model.getBookingID() + "";
        UserPreference userPreference = UserPreference.getInstance();
        // The start date and the booking are saved before the request is sent, so they remain in
        // preferences even if it fails.
        userPreference.setStartDate(this, Constants.getCurrentDate());
        userPreference.setBookingDetail(this, model);
        CommonService.hitUpdateBookingStatus("0", locationAddress, this,
                loaderDialog, volleySingleton, od_id, "2", mCurrentLocation.getLatitude(),
                mCurrentLocation.getLongitude(),
                new CommonService.OnCompleteListener() {
                    @Override
                    public void onSuccessfulCompleted() {
                        UserPreference userPreference = UserPreference.getInstance();
                        // The stored status 2 matches the status just posted.
                        userPreference.setUPdateStatus(StartDutyActivity.this, "2");
                        userPreference.setBookingDetail(StartDutyActivity.this, model);
                        // Clears the DataBaseLocation store before location updates are triggered
                        // for this trip.
                        new DataBaseLocation(StartDutyActivity.this).clearData();
                        if (mCurrentLocation!=null){
                            MyLocationService.hitUpdateLocationService(getApplicationContext());
                        }
                        // This activity is not finished, so going back from the pickup screen
                        // returns here.
                        startActivity(new Intent(StartDutyActivity.this, GuestPickUpActivity.class));
                    }

                    @Override
                    public void onFailure() {

                    }
                });


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 123, used by search, is handled here; code 1 from checkPermissionForLocation
        // just reaches super. Only the first result is checked, which fits search asking for one
        // permission at a time.
        if (requestCode == 123) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // search checks every permission again. On Android 10 and above, a grant of fine
                // location therefore leads straight to the background request.
                search();
            }else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Location Alert!");
                builder.setMessage("Unable to fetch your location. Please check your location settings & internet connection");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.create().show();
            }
        }
    }

    /**
     * On Android 6 and above, requests fine and background location together when either one is
     * missing.
     */
    void checkPermissionForLocation(){
        int PERMISSION_REQUEST_CODE = 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION};
            if (!hasPermissions(this, perms)){
                ActivityCompat.requestPermissions(this, perms, PERMISSION_REQUEST_CODE);
            }
        }
    }
    /**
     * Returns false at the first permission that is not granted; for example, fine granted and
     * background denied gives false. Below Android 6, or with a null context or array, it returns
     * true without checking.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
