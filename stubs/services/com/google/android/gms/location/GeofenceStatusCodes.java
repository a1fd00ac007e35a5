// Stand-in for Google Play services' geofence status codes.
package com.google.android.gms.location;

public class GeofenceStatusCodes {
    public static final int GEOFENCE_NOT_AVAILABLE = 1000;

    public static String getStatusCodeString(int statusCode) {
        return statusCode == GEOFENCE_NOT_AVAILABLE ? "GEOFENCE_NOT_AVAILABLE" : "UNKNOWN_STATUS_CODE: " + statusCode;
    }
}
