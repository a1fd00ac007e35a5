/*
 * Handles geofence transition broadcasts from Google Play services. onReceive drops events that
 * carry an error. For enter, exit and dwell transitions it builds a summary string through
 * getGeofenceTransitionDetails and posts it as a notification through sendNotification; other
 * transition types are only logged. On an enter transition it also acts for each fence: GEOFENCE_1
 * sends a server request through sendMessage, and GEOFENCE_2 calls enablePickUP on the activity
 * held in GuestPickUpActivity.guestPickUpcontext.
 */
package location;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;
import com.mibero.utils.UserPreference;
import com.mibero.utils.VolleySingleton;
import com.mibero.utils.WebService;
import com.mibero.wticabs.Constants;
import com.mibero.wticabs.GuestPickUpActivity;
import com.mibero.wticabs.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GeofenceBroadcastReceiver extends BroadcastReceiver {



    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e("GeoFence Receive","GeoFenceBroadcast");
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        // Handling errors
        if ( geofencingEvent.hasError() ) {
            // The numeric error code is turned into its readable status name only for the log, and
            // nothing else is done with the event.
            String errorMsg = GeofenceStatusCodes.getStatusCodeString(geofencingEvent.getErrorCode() );
            Log.e( GuestPickUpActivity.class.getName(), errorMsg);
            return;
        }


        // Get the transition type.
        int geofenceTransition = geofencingEvent.getGeofenceTransition();

        // Test that the reported transition was of interest.
        if ( geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER ||
                geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT ||
                geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL) {


            // Get the geofences that were triggered. A single event can trigger multiple geofences.
            List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();

            // Only enter transitions trigger actions, while exit and dwell transitions still reach
            // the notification below.
            if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {

                for (Geofence geofence : triggeringGeofences) {

                    // Fences are matched by request id, so an id in Constants has to equal the id
                    // the fence was registered with for this branch to run.
                    if (geofence.getRequestId().equals(Constants.GEOFENCE_1)) {
                        // Runs once for each matching fence in the event and passes the location
                        // that triggered it.
                        sendMessage(context, geofencingEvent.getTriggeringLocation());

                    }
                    else if (geofence.getRequestId().equals(Constants.GEOFENCE_2))
                    {
                        ((GuestPickUpActivity) GuestPickUpActivity.guestPickUpcontext).enablePickUP();

                    }

                }
            }

            // This is built after the enter handling, so the notification lists every triggering
            // fence whatever the transition was.
            String geofenceTransitionDetails = getGeofenceTransitionDetails(geofencingEvent,context);

            // Send notification and log the transition details.
            sendNotification(geofenceTransitionDetails, context);

            Log.i(GuestPickUpActivity.class.getName(), geofenceTransitionDetails);
        } else {
            // Log the error.
            Log.e(GuestPickUpActivity.class.getName(), context.getString(R.string.geofence_transition_invalid_type) +
                   ":" + geofenceTransition);
        }


    }

    private static String getGeofenceTransitionDetails(GeofencingEvent geofencingEvent, Context context) {


        // In SimpleDateFormat "mm" is minutes and "ss" is seconds, so an event at 10:07:42 gives
        // "07-42" with no hour or date.
        String dateFormat = "mm-ss";

        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Calendar calendar = Calendar.getInstance();

        String FormatedDate = sdf.format(calendar.getTime());

        String geofenceTransitionString;
        // Get the transition type.
        int geofenceTransition = geofencingEvent.getGeofenceTransition();

        // A dwell transition falls through to "OTHER", because only enter and exit have their own
        // label.
        if(geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER)
        {
            geofenceTransitionString = "IN-"+FormatedDate;
        }
        else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT)
        {
            geofenceTransitionString = "OUT-"+FormatedDate;
        }
        else
        {
            geofenceTransitionString = "OTHER-"+FormatedDate;
        }



        List<String> types = new ArrayList<>();
        for (Geofence geofence : geofencingEvent.getTriggeringGeofences()) {
            types.add(geofence.getRequestId());
        }

        // For example, entering fences with ids "A" and "B" at minute 7, second 42 yields
        // "IN-07-42: A, B".
        return String.format("%s: %s", geofenceTransitionString, TextUtils.join(", ", types));
    }



    /**
     * Posts a notification in the notification bar when a transition is detected.
     */
    private void sendNotification(String msg,Context context) {

        // Create a notification
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, "com.mibero.wticabs")
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(msg)
                        .setContentText("Tap notification to remove")
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT);


        // Channels exist only from API 26; below it the notification is posted without one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            // The channel id matches the builder's id above, and MyLocationService registers its
            // channels under the same id.
            NotificationChannel channel = new NotificationChannel("com.mibero.wticabs",
                    "GeoFence Notification",
                    NotificationManager.IMPORTANCE_DEFAULT);

            // Register the channel with the system
            NotificationManager notificationManager =
                    context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
            // The id is the current time in milliseconds cast to int, so notifications posted at
            // different moments get different ids and stack instead of replacing each other.
            notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());


        } else {
            NotificationManagerCompat.from(context).notify((int) System.currentTimeMillis(), notificationBuilder.build());
        }


    }


    public static void sendMessage(Context context, Location location) {

        VolleySingleton volleySingleton = VolleySingleton.getInstance(context);

        UserPreference userPreference = UserPreference.getInstance();


        // The booking id, token and user id are read from UserPreference at call time, so they
        // reflect whichever booking is stored when the fence is entered.
        String url = WebService.sendMessage(userPreference.getBookingModel(context).getBookingID(),"15:00",userPreference.getTOKEN(context),userPreference.getUserID(context));


        // Sent as a POST with all of its data in the URL built above; the request adds no
        // parameters of its own.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            Log.e("SEND SMS:", "onSend:" + response);

                            // An empty reply just ends the callback, and any other reply is only
                            // logged.
                            if (TextUtils.isEmpty(response))
                                return;

                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }


                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });


        // The request is queued rather than run here, so onReceive returns before any reply
        // arrives.
        volleySingleton.addToRequestQueue20(stringRequest);


    }


}
