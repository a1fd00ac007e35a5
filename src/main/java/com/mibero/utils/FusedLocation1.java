/*
 * Looks up the device location once through the Play services fused location API and reports the
 * outcome to an onFusedLocationListener. The constructor checks Play services: if they are missing
 * it shows the platform error dialog, tells the listener and leaves the object inert; otherwise it
 * builds the location request and a client that calls back into this object. searchLocation
 * connects and arms a 20-second timeout, onConnected starts updates, and the first
 * onLocationChanged delivers the fix, while failure, suspension or timeout report
 * onLocationNotFound instead. Each ending path stops updates, cancels the timer and disconnects
 * the shared client.
 */
package com.mibero.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.Timer;
import java.util.TimerTask;

public class FusedLocation1 implements LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;

    public interface onFusedLocationListener {
        void onLocationFound(Location location);

        void onLocationNotFound();

        void googlePlayServiceNotAvailable();
    }

    public onFusedLocationListener listener;
    /**
     * Updates are requested every 17 seconds and accepted no faster than every 12; both values are
     * in milliseconds.
     */
    private static final long INTERVAL = 1000 * 17;
    private static final long FASTEST_INTERVAL = 1000 * 12;
    Location mCurrentLocation;
    String mLastUpdateTime;
    Activity activity;
    /**
     * Set once in the constructor; false turns searchLocation into a no-op, and the client and
     * request stay null.
     */
    boolean isAvaiable = false;
    Timer timer;

    /**
     * The Play services check runs first, so the listener may be called back before the
     * constructor returns.
     */
    public FusedLocation1(Activity activity,
                          onFusedLocationListener listener) {
        this.activity = activity;
        this.listener = listener;
        if (!isGooglePlayServicesAvailable()) {
            if (listener != null) {
                listener.googlePlayServiceNotAvailable();
            }
            isAvaiable = false;
        } else {
            isAvaiable = true;
            createLocationRequest();
            mGoogleApiClient = new GoogleApiClient.Builder(activity)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).build();
        }
    }

    public void searchLocation() {
        if (isAvaiable) {
            // Made here, so no timer thread is left running when no search starts
            timer = new Timer();
            mGoogleApiClient.connect();
            // Give up if no location arrives within 20 seconds
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    System.out.println("Not found called");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onLocationNotFound();
                            }
                        }
                    });
                    stopLocationUpdates();
                    mGoogleApiClient.disconnect();
                }
            }, 20000);
        }
    }

    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    }

    /**
     * On failure the platform error dialog is shown with request code 0 before false is returned.
     */
    private boolean isGooglePlayServicesAvailable() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        if (ConnectionResult.SUCCESS == status) {
            return true;
        } else {
            GooglePlayServicesUtil.getErrorDialog(status, activity, 0).show();
            return false;
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (listener != null) {
            listener.onLocationNotFound();
        }
        stopLocationUpdates();
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onConnected(Bundle arg0) {
        startLocationUpdates();
    }

    protected void startLocationUpdates() {
        // Without either location permission it returns without requesting, so no fix can arrive
        // and the 20-second timer later reports onLocationNotFound.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int arg0) {
        if (listener != null) {
            listener.onLocationNotFound();
        }
        stopLocationUpdates();
        mGoogleApiClient.disconnect();
    }

    protected void stopLocationUpdates() {
        try {
            // Cancelled first, since removing updates from a client that never connected throws
            timer.cancel();
            LocationServices.FusedLocationApi.removeLocationUpdates(
                    mGoogleApiClient, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (listener != null) {
            String msg = "hasAc" + location.hasAccuracy() + " lat = "
                    + location.getLatitude() + "," + location.getLongitude()
                    + " acu = " + location.getAccuracy() + "time = "
                    + location.getTime() + "provi = " + location.getProvider();
            System.out.println(msg);
            listener.onLocationFound(location);
        }
        timer.cancel();
        stopLocationUpdates();
        mGoogleApiClient.disconnect();
    }
}
