/*
 * Runs a location-tracking service that asks the LocationManager for GPS fixes. For each fix it
 * stores the fix in the static currentLocation, broadcasts it under LocationUpdateAction and
 * records it in DataBaseLocation for some statuses. While UserPreference reports on duty, it also
 * posts the fix to the server through updateLocation, with a code chosen from the stored status.
 * onCreate registers the listener and sets the static Volley queue that updateLocation and
 * hitUpdateLocationService use, so the service has to have been created before those static
 * methods send anything. onStartCommand moves the service to the foreground on a start action and
 * stops it on a stop action, and a static CountDownTimer posts a "Tracking Failing" notification
 * when fixes stop arriving.
 */
package location;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.mibero.model.BookingDetailModel;
import com.mibero.model.UpdateStatusmodel;
import com.mibero.utils.UserPreference;
import com.mibero.utils.VolleySingleton;
import com.mibero.utils.WebService;
import com.mibero.wticabs.Constants;
import com.mibero.wticabs.R;

import java.util.Timer;

import org.apache.http.util.TextUtils;

public class MyLocationService extends Service {

    private static final String TAG = "MyLocationService";
    private LocationManager mLocationManager = null;
    /**
     * The minimum time between GPS updates, in milliseconds, passed to requestLocationUpdates.
     */
    private static final int LOCATION_INTERVAL = 5000;
    /**
     * The minimum distance between updates, in metres, passed to requestLocationUpdates.
     */
    private static final float LOCATION_DISTANCE = 20f;

    Timer timer;


    DataBaseLocation dataBaseLocation;

    public static String LocationUpdateAction = "com.mibero.location.broadcast";
    public static String GeoFenceAction = "com.mibero.geofence.broadcast";
    /**
     * The last fix from the listener, kept static so that hitUpdateLocationService can read it; it
     * stays null until the first fix.
     */
    public static Location currentLocation;

    private class LocationListener implements android.location.LocationListener {


        public LocationListener(String provider) {
            Log.e(TAG, "LocationListener " + provider);
            // Starts as an empty Location that holds only the provider name, and set() overwrites
            // it on each fix.
            mLastLocation = new Location(provider);
        }

        @Override

        public void onLocationChanged(Location location) {

            Log.e(TAG, "onLocationChanged: " + location);


            mLastLocation.set(location);

            // currentTime is static and updateLocation reads it, so it has to be set before any
            // updateLocation call below.
            currentLocation = location;
            currentTime = Constants.getCurrentDate();

            UserPreference userPreference = UserPreference.getInstance();
            UserPreference.STATUS status = userPreference.getsUPdateStatus(MyLocationService.this);
            dataBaseLocation.getListLocation();

            // Each fix cancels the previous countdown, so the warning fires only after a stretch
            // with no fixes.
            if (countDownTimer != null) {

                countDownTimer.cancel();
            }

            // Only statuses with ordinals 2 to 4 restart the countdown, and for any other status
            // it stays cancelled, so no warning fires.
            if (status.ordinal() > 1 && status.ordinal() < 5) {

                startLocationTimer();

            }

            // The local codes are one lower than the server codes sent below for the same status,
            // so PICK is stored as "2" but sent as "3".
            if (status == UserPreference.STATUS.PICK) {
                dataBaseLocation.addLatLongLocation(location, "2");

            }

            if (status == UserPreference.STATUS.DROP) {
                dataBaseLocation.addLatLongLocation(location, "3");

            }

            if (status == UserPreference.STATUS.Partial_Closed) {
                dataBaseLocation.addLatLongLocation(location, "4");


            }


            // Receivers registered for LocationUpdateAction get the fix as the "location" extra,
            // and it is sent whether or not the on-duty flag is set.
            Intent intent = new Intent(LocationUpdateAction);
            intent.putExtra("location", location);
            sendBroadcast(intent);


            // Server updates go out only while UserPreference reports on duty, but the local
            // copies above are kept either way.
            if (userPreference.getONOFFDUTY(MyLocationService.this)) {

                BookingDetailModel bookingDetailModel = userPreference.getBookingModel(MyLocationService.this);

                if (status == UserPreference.STATUS.START) {

                    updateLocation(MyLocationService.this, currentLocation, bookingDetailModel.getBookingID(), "2");
                } else if (status == UserPreference.STATUS.PICK) {

                    updateLocation(MyLocationService.this, currentLocation, bookingDetailModel.getBookingID(), "3");
                } else if (status == UserPreference.STATUS.DROP) {

                    updateLocation(MyLocationService.this, currentLocation, bookingDetailModel.getBookingID(), "4");
                } else if (status == UserPreference.STATUS.Partial_Closed) {


                    updateLocation(MyLocationService.this, currentLocation, bookingDetailModel.getBookingID(), "5");

                } else if (status == UserPreference.STATUS.CLOSED) {

                    // The stored status is reset with "1" before the closing update with code "6"
                    // goes out.
                    userPreference.setUPdateStatus(MyLocationService.this, "1");


                    updateLocation(MyLocationService.this, currentLocation, bookingDetailModel.getBookingID(), "6");

                } else {


                    // Any other status sends booking id 0 with code "0", so the position is still
                    // reported without a booking.
                    updateLocation(MyLocationService.this, currentLocation, 0, "0");
                }

            }


        }

        @Override
        public void onProviderDisabled(String provider) {

            Log.e(TAG, "onProviderDisabled: " + provider);
            // Turning GPS off posts the warning at once, without waiting for the countdown.
            showLocationNotification();
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.e(TAG, "onProviderEnabled: " + provider);

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.e(TAG, "onStatusChanged: " + provider);
        }

        Location mLastLocation;
    }

    /**
     * Holds one listener for the GPS provider; onCreate registers index 0 and onDestroy removes
     * every entry.
     */
    LocationListener[] mLocationListeners = new LocationListener[]{
            new LocationListener(LocationManager.GPS_PROVIDER)
    };

    @Override
    public IBinder onBind(Intent arg0) {
        // Returns null, so the service can only be started and never bound.
        return null;
    }

    public static CountDownTimer countDownTimer;
    /**
     * Static so the guard in onStartCommand can read it, but onCreate resets it to false for each
     * new instance.
     */
    public static boolean isServiceRunning = false;
    public static boolean isFirstTimer = true;

    private void startLocationTimer() {

        Log.e(TAG, "Timer Started");
        isFirstTimer = true;

        // Runs for one hour (3,600,000 ms) with a tick every five minutes (300,000 ms), and after
        // the skipped first tick each later tick posts a warning until the hour ends.
        countDownTimer = new CountDownTimer(1000 * 3600, 1000 * 300) {

            public void onTick(long millisUntilFinished) {
                Log.e(TAG, "Timer Ticked");

                // The first tick fires immediately, so only later ticks warn
                if (isFirstTimer)
                    isFirstTimer = false;
                else
                    showLocationNotification();
            }

            // Nothing happens when the hour ends, and the countdown starts again only with the
            // next qualifying fix.
            public void onFinish() {
                Log.e(TAG, "Timer Finished");
            }
        }.start();

    }

    private void showLocationNotification() {


        // Uses the same channel id as the foreground notification and the geofence receiver.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(MyLocationService.this, "com.mibero.wticabs")
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle("Tracking Failing")
                        .setContentText("Your location details are not being sent.Please enable location permissions/check battery optimization and keep the app open.")
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText("Your location details are not being sent.Please enable location permissions/check battery optimization and keep the app open."))
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT);


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            NotificationChannel channel = new NotificationChannel("com.mibero.wticabs",
                    "Location Notification",
                    NotificationManager.IMPORTANCE_DEFAULT);

            // Register the channel with the system
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
            // Uses the same time-based id as the geofence receiver, so repeated warnings stack
            // rather than replace one another.
            notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());


        } else {
            NotificationManagerCompat.from(this).notify((int) System.currentTimeMillis(), notificationBuilder.build());
        }

    }


    @Override
    public void onCreate() {
        // Resetting the flag here means a new instance always accepts the start action in
        // onStartCommand.
        isServiceRunning = false;

        // Sets the static queue that updateLocation sends through, and it stays null until an
        // instance has been created.
        volleySingleton = VolleySingleton.getInstance(this);
        timer = new Timer();


        // Created here because onLocationChanged uses it without a null check.
        dataBaseLocation = new DataBaseLocation(this);


        initializeLocationManager();
        try {
            // Without location permission this throws SecurityException, which is logged and
            // ignored, so the service keeps running with no fixes and therefore no countdown
            // warnings.
            mLocationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, LOCATION_INTERVAL, LOCATION_DISTANCE,
                    mLocationListeners[0]);
        } catch (java.lang.SecurityException ex) {
            Log.i(TAG, "fail to request location update, ignore", ex);
        } catch (IllegalArgumentException ex) {
            Log.d(TAG, "network provider does not exist, " + ex.getMessage());
        } catch (Exception ex) {

            Log.d(TAG, "Other Exception, " + ex.getMessage());
        }


    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");

        isServiceRunning = false;

        if (timer != null) {
            timer.cancel();
        }
        // Static, so it would outlive this service and keep warning
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }


        if (mLocationManager != null) {
            for (int i = 0; i < mLocationListeners.length; i++) {
                // Removing the listener stops further onLocationChanged calls once the service is
                // gone.
                mLocationManager.removeUpdates(mLocationListeners[i]);


                try {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        break;
                    }

                } catch (Exception ex) {
                    Log.i(TAG, "fail to remove location listener, ignore", ex);
                }
            }
        }
    }

    private void initializeLocationManager() {
        Log.e(TAG, "initializeLocationManager"
                + " - LOCATION_INTERVAL: " + LOCATION_INTERVAL + " LOCATION_DISTANCE: " + LOCATION_DISTANCE);
        // The manager is fetched once from the application context and reused on later calls.
        if (mLocationManager == null) {

            mLocationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand");
        super.onStartCommand(intent, flags, startId);

        // The start action is honoured only while the flag is false, so a repeated start skips the
        // foreground setup.
        if (!isServiceRunning) {


            // Restarts under START_STICKY can deliver a null intent, which is skipped here and
            // below.
            if (intent != null) {

                if (intent.getAction().equals(Constants.ACTION.STARTFOREGROUND_ACTION)) {
                    isServiceRunning = true;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                        // Only on API 26 and up, because showNotification creates a
                        // NotificationChannel, which exists only from API 26.
                        showNotification();
                    }

                    try {

                        timer.cancel();

                    } catch (Exception ignored) {

                    }


                }
            }

        }


        if (intent != null) {
            // The drop action only logs, and the service keeps running.
            if (intent.getAction().equals(
                    Constants.ACTION.DROPFOREGROUND_ACTION)) {
                Log.e(TAG, "onCreate");

            } else if (intent.getAction().equals(
                    Constants.ACTION.STOPFOREGROUND_ACTION)) {
                Log.e("Stop", "Stop");


                // Cleared before stopSelf so that a later start action is honoured again.
                isServiceRunning = false;
                // countDownTimer is cancelled here too, so no warning fires between the stop
                // and onDestroy.
                stopForeground(true);
                stopSelf();


                try {


                    if (countDownTimer != null) {

                        countDownTimer.cancel();

                    }

                    timer.cancel();

                } catch (Exception ignored) {

                }


            }
        }


        // START_STICKY asks the system to recreate the service if it is killed, and such a restart
        // can come with a null intent.
        return START_STICKY;
    }


    private void showNotification() {

        Intent notificationIntent = new Intent();
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel mChannel = new NotificationChannel("com.mibero.wticabs", "App Service",
                NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(mChannel);


        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("Tracking")
                .setChannelId("com.mibero.wticabs")
                .setContentIntent(pendingIntent)
                .build();

        // Id 10 identifies this foreground notification, and stopForeground(true) in
        // onStartCommand removes it.
        startForeground(10,
                notification);


    }

    /**
     * The time of the last fix, shared by every updateLocation call and empty until the first fix.
     */
    public static String currentTime = "";
    static VolleySingleton volleySingleton;

    public static void updateLocation(Context context, Location location, Integer bookingID, String status) {

        UserPreference userPreference = UserPreference.getInstance();

        // Every value goes into the URL, including the allocation id, token and user id read from
        // UserPreference at call time.
        String url = WebService.UpdateLocation(userPreference.getALLOCATION_ID(context), location.getLatitude(), location.getLongitude(), bookingID, status, currentTime,userPreference.getTOKEN(context),userPreference.getUserID(context));

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            Log.e(TAG, "onUpdate:" + response);

                            // An empty reply ends the callback; any other reply is parsed as
                            // UpdateStatusmodel, and a parse failure is only printed.
                            if (TextUtils.isEmpty(response))
                                return;

                            UpdateStatusmodel updateStatusModel = new Gson().fromJson(response, UpdateStatusmodel.class);

                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }


                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });


        // Needs the static queue set in onCreate, so calls from outside the listener have to come
        // after the service has been created.
        volleySingleton.addToRequestQueue20(stringRequest);


    }

    /**
     * Sends the last known fix again, using the same mapping from status to code as
     * onLocationChanged.
     */
    public static void hitUpdateLocationService(Context context) {

        // Any exception, including one from a missing queue or booking model, is swallowed, so the
        // caller never learns whether the update was sent.
        try {

            // Nothing is sent before the first fix has arrived.
            if (currentLocation == null)
                return;

            UserPreference userPreference = UserPreference.getInstance();
            UserPreference.STATUS status = userPreference.getsUPdateStatus(context);

            if (userPreference.getONOFFDUTY(context)) {

                BookingDetailModel bookingDetailModel = userPreference.getBookingModel(context);

                if (status == UserPreference.STATUS.START) {

                    updateLocation(context, currentLocation, bookingDetailModel.getBookingID(), "2");
                } else if (status == UserPreference.STATUS.PICK) {

                    updateLocation(context, currentLocation, bookingDetailModel.getBookingID(), "3");
                } else if (status == UserPreference.STATUS.DROP) {

                    updateLocation(context, currentLocation, bookingDetailModel.getBookingID(), "4");
                } else if (status == UserPreference.STATUS.Partial_Closed) {

                    updateLocation(context, currentLocation, bookingDetailModel.getBookingID(), "5");
                } else if (status == UserPreference.STATUS.CLOSED) {

                    userPreference.setUPdateStatus(context, "1");

                    updateLocation(context, currentLocation, bookingDetailModel.getBookingID(), "6");

                } else {

                    updateLocation(context, currentLocation, 0, "0");
                }

            }


        } catch (Exception ignored) {


        }

    }


}
