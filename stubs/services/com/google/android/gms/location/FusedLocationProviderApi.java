// Stand-in for Google Play services' fused location API: updates come from the platform LocationManager
// (GPS for high accuracy, the network provider otherwise).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        android.location.LocationListener platformListener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }
        };
        listeners.put(listener, platformListener);
        String provider = request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        // Updates always arrive on the main looper here, whereas the real API delivers them on the
        // looper of the thread that made the request.
        locationManager(client).requestLocationUpdates(provider, request.interval, 0f, platformListener,
                Looper.getMainLooper());
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener platformListener = listeners.remove(listener);
        if (platformListener != null) {
            locationManager(client).removeUpdates(platformListener);
        }
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
