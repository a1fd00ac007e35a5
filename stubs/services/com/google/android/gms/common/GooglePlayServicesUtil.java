// Stand-in for Google Play services: the location stand-ins here work over the platform LocationManager,
// so the services count as available wherever that manager is.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;

public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return context.getSystemService(Context.LOCATION_SERVICE) instanceof LocationManager
                ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage("Location services are not available (" + errorCode + ")").create();
    }
}
