/*
 * Holds app-wide constants and small static helpers shared across screens. Besides keys for two
 * geofences and intent action strings, it offers a long toast and a Volley error handler that
 * turns every failure into a message for the user. On an authentication failure that handler wipes
 * stored user data and restarts the task at HomeWTi. It also offers a timestamp formatter and a
 * path-length calculator that sums distances between consecutive recorded locations and returns
 * kilometres as text.
 */
package com.mibero.wticabs;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.mibero.utils.UserPreference;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import location.MyLocation;

public class Constants {

    /**
     * GEOFENCE_1 names the outer fence and pairs with the larger radius; GEOFENCE_2 is the inner
     * one with the smaller radius.
     */
    public final static String GEOFENCE_1 = "geofence_outer";
    public final static String GEOFENCE_2 = "geofence_inner";
    public final static int GEOFENCE_RADIUS_1 = 1000;
    public final static int GEOFENCE_RADIUS_2 = 200;
    public interface ACTION {
        String STARTFOREGROUND_ACTION = "com.mibero.action.startforeground";
        String STOPFOREGROUND_ACTION = "com.mibero.action.stopforeground";
        String DROPFOREGROUND_ACTION = "com.mibero.action.dropforeground";
    }

    public interface NOTIFICATION_ID {
        int FOREGROUND_SERVICE = 101;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();

    }

    /**
     * Every error except an authentication failure ends in the same default_error_message toast;
     * the branches differ only in what they read from the error. An authentication failure instead
     * clears UserPreference and starts HomeWTi as a fresh task, so the user is logged out and
     * cannot navigate back into screens that relied on the old token.
     */
    public static void errorVolley(Context context, VolleyError error) {
        // Volley's NoConnectionError is a subclass of NetworkError, so catching it here first
        // keeps it out of the NetworkError branch below.
        if (!(error instanceof TimeoutError || error instanceof NoConnectionError)) {
            if (error instanceof AuthFailureError) {
                Toast.makeText(context, "Authentication Failed", Toast.LENGTH_LONG).show();
                UserPreference.getInstance().clear(context);
                Intent intent = new Intent(context, HomeWTi.class);
                // NEW_TASK lets a context that is not an activity start the screen, and
                // CLEAR_TASK, which requires NEW_TASK, removes every activity already in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            } else if (error instanceof ServerError) {
                final String statusCode = String.valueOf(error.networkResponse.statusCode);
                final String responseBody = new String(error.networkResponse.data);
                Toast.makeText(context, context.getResources().getString(R.string.default_error_message), Toast.LENGTH_LONG).show();
            } else if (error instanceof NetworkError) {
                // A network error often comes with no response at all
                final String statusCode = error.networkResponse == null ? "" : String.valueOf(error.networkResponse.statusCode);
                final String responseBody = error.networkResponse == null ? "" : new String(error.networkResponse.data);
                final String sStackTrace = error.getMessage();
                Toast.makeText(context, context.getResources().getString(R.string.default_error_message), Toast.LENGTH_LONG).show();
            } else if (error instanceof ParseError) {
                final String sStackTrace = error.getMessage();
                Toast.makeText(context, context.getResources().getString(R.string.default_error_message), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.default_error_message), Toast.LENGTH_LONG).show();
            }
        } else {
            if (error instanceof NoConnectionError) {
                Toast.makeText(context, context.getResources().getString(R.string.default_error_message), Toast.LENGTH_LONG).show();
            } else {
                final String sStackTrace = error.getMessage();
                Toast.makeText(context, context.getResources().getString(R.string.default_error_message), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Handles errors exactly like the two-argument overload; hitUpdateBookingStatus calls this one
     * with its request URL.
     */
    public static void errorVolley(String API, Context context, VolleyError error) {
        if (!(error instanceof TimeoutError || error instanceof NoConnectionError)) {
            if (error instanceof AuthFailureError) {
                Toast.makeText(context, "Authentication Failed", Toast.LENGTH_LONG).show();
                UserPreference.getInstance().clear(context);
                Intent intent = new Intent(context, HomeWTi.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            } else if (error instanceof ServerError) {
                final String statusCode = String.valueOf(error.networkResponse.statusCode);
                final String responseBody = new String(error.networkResponse.data);
                Toast.makeText(context, context.getResources().getString(R.string.default_error_message), Toast.LENGTH_LONG).show();
            } else if (error instanceof NetworkError) {
                // A network error often comes with no response at all
                final String statusCode = error.networkResponse == null ? "" : String.valueOf(error.networkResponse.statusCode);
                final String responseBody = error.networkResponse == null ? "" : new String(error.networkResponse.data);
                final String sStackTrace = error.getMessage();
                Toast.makeText(context, context.getResources().getString(R.string.default_error_message), Toast.LENGTH_LONG).show();
            } else if (error instanceof ParseError) {
                final String sStackTrace = error.getMessage();
                Toast.makeText(context, context.getResources().getString(R.string.default_error_message), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.default_error_message), Toast.LENGTH_LONG).show();
            }
        } else {
            if (error instanceof NoConnectionError) {
                Toast.makeText(context, context.getResources().getString(R.string.default_error_message), Toast.LENGTH_LONG).show();
            } else {
                final String sStackTrace = error.getMessage();
                Toast.makeText(context, context.getResources().getString(R.string.default_error_message), Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Same format as the timestamp that hitUpdateBookingStatus sends: default time zone, 24-hour
     * clock, to the second.
     */
    public static String getCurrentDate() {
        Calendar cal = Calendar.getInstance();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime());
    }

    /**
     * Returns the path length in kilometres as text with two decimals, summing straight-line
     * distances between consecutive points. n points give n-1 segments, so the order of the list
     * changes the result.
     */
    public static String distance(ArrayList<MyLocation> list) {
        float distance = 0;

        // The guard skips the last index, which has no next point to measure to.
        for (int i = 0; i < list.size(); i++) {
            // sum the distance between each point and the next one
            if (i < list.size() - 1) {
                // The Location objects exist only to reach distanceTo, which returns metres
                // between the two coordinates.
                Location locationA = new Location("gps");
                Location locationB = new Location("gps");
                locationA.setLongitude(list.get(i).getLongitude());
                locationA.setLatitude(list.get(i).getLatitude());
                locationB.setLongitude(list.get(i + 1).getLongitude());
                locationB.setLatitude(list.get(i + 1).getLatitude());
                // The total keeps each step's fraction of a metre. Example: 120.7 m then 250.9 m
                // gives 371.6.
                distance += locationA.distanceTo(locationB);
            }
        }
        if (distance != 0) {
            DecimalFormat df = new DecimalFormat("#0.00");
            // Metres to kilometres: the 371.6 m from the example above becomes 0.3716 and is
            // formatted as "0.37".
            float f = distance / 1000f;
            String fr = df.format(f);
            return fr;
        }
        // Only a list with no movement at all lands here, and the result is "0" rather than "0.00".
        return "0";
    }
}
