// Stand-in for Google Play services' GeofencingEvent: reads back what GeofencingClient put in the intent.
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {
    static final String EXTRA_TRANSITION = "com.google.android.gms.location.TRANSITION";
    static final String EXTRA_REQUEST_IDS = "com.google.android.gms.location.REQUEST_IDS";
    static final String EXTRA_LOCATION = "com.google.android.gms.location.LOCATION";

    private final Intent intent;

    private GeofencingEvent(Intent intent) {
        this.intent = intent;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        return new GeofencingEvent(intent);
    }

    public boolean hasError() {
        return !intent.hasExtra(EXTRA_TRANSITION);
    }

    /**
     * Any missing transition counts as GEOFENCE_NOT_AVAILABLE here, whereas Play services reports
     * the actual status code carried by the intent.
     */
    public int getErrorCode() {
        return hasError() ? GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE : 0;
    }

    public int getGeofenceTransition() {
        return intent.getIntExtra(EXTRA_TRANSITION, -1);
    }

    public List<Geofence> getTriggeringGeofences() {
        List<Geofence> geofences = new ArrayList<>();
        for (String requestId : intent.getStringArrayListExtra(EXTRA_REQUEST_IDS)) {
            geofences.add(new Geofence.Builder().setRequestId(requestId).build());
        }
        return geofences;
    }

    public Location getTriggeringLocation() {
        return intent.getParcelableExtra(EXTRA_LOCATION);
    }
}
