// Stand-in for Google Play services' GeofencingClient: watches the platform LocationManager's GPS fixes
// and sends the given PendingIntent when a fix enters or leaves a fence (GeofencingEvent reads it back).
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GeofencingClient {
    private final Context context;

    GeofencingClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<Void> addGeofences(final GeofencingRequest request, final PendingIntent pendingIntent) {
        // null = not yet known; the first fix inside a fence counts as entering it with INITIAL_TRIGGER_ENTER
        final Map<Geofence, Boolean> inside = new HashMap<>();
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                ArrayList<String> entered = new ArrayList<>();
                ArrayList<String> exited = new ArrayList<>();
                for (Geofence fence : request.geofences) {
                    float[] distance = new float[1];
                    Location.distanceBetween(location.getLatitude(), location.getLongitude(), fence.latitude, fence.longitude, distance);
                    boolean isInside = distance[0] <= fence.radius;
                    Boolean wasInside = inside.put(fence, isInside);
                    // A first fix outside a fence never counts as an exit here, unlike the real
                    // service, where an exit initial trigger reports one.
                    if (wasInside == null ? isInside && request.initialTrigger == GeofencingRequest.INITIAL_TRIGGER_ENTER : wasInside != isInside) {
                        // Only enter and exit are ever reported, so a dwell-only fence gets no
                        // events, unlike the real service, which reports dwelling after the
                        // loitering delay.
                        int transition = isInside ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
                        if ((fence.transitionTypes & transition) != 0) {
                            (isInside ? entered : exited).add(fence.requestId);
                        }
                    }
                }
                send(pendingIntent, Geofence.GEOFENCE_TRANSITION_ENTER, entered, location);
                send(pendingIntent, Geofence.GEOFENCE_TRANSITION_EXIT, exited, location);
            }
        };
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, Looper.getMainLooper());
        return new Task<>(null);
    }

    private void send(PendingIntent pendingIntent, int transition, ArrayList<String> requestIds, Location location) {
        if (requestIds.isEmpty()) {
            return;
        }
        Intent event = new Intent()
                .putExtra(GeofencingEvent.EXTRA_TRANSITION, transition)
                .putStringArrayListExtra(GeofencingEvent.EXTRA_REQUEST_IDS, requestIds)
                .putExtra(GeofencingEvent.EXTRA_LOCATION, location);
        try {
            pendingIntent.send(context, 0, event);
        } catch (PendingIntent.CanceledException ignored) {
        }
    }
}
