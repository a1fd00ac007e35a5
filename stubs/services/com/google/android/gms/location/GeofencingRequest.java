// Stand-in for Google Play services' GeofencingRequest: the fences to watch and the initial trigger.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public class GeofencingRequest {
    public static final int INITIAL_TRIGGER_ENTER = 1;

    final List<Geofence> geofences = new ArrayList<>();
    int initialTrigger;

    public static class Builder {
        private final GeofencingRequest request = new GeofencingRequest();

        public Builder setInitialTrigger(int initialTrigger) {
            request.initialTrigger = initialTrigger;
            return this;
        }

        public Builder addGeofences(List<Geofence> geofences) {
            request.geofences.addAll(geofences);
            return this;
        }

        /**
         * Returns a request even when no geofence was added, unlike Google Play services, where
         * build throws IllegalArgumentException.
         */
        public GeofencingRequest build() {
            return request;
        }
    }
}
