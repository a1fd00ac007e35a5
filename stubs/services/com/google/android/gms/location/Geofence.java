// Stand-in for Google Play services' Geofence: a circle with the transitions it reports.
package com.google.android.gms.location;

public class Geofence {
    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;
    public static final int GEOFENCE_TRANSITION_DWELL = 4;
    public static final long NEVER_EXPIRE = -1;

    String requestId;
    double latitude;
    double longitude;
    float radius;
    int transitionTypes;

    public String getRequestId() {
        return requestId;
    }

    public static class Builder {
        private final Geofence geofence = new Geofence();

        public Builder setRequestId(String requestId) {
            geofence.requestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            geofence.latitude = latitude;
            geofence.longitude = longitude;
            geofence.radius = radius;
            return this;
        }

        /**
         * The duration is ignored, so fences never expire in this stub, whereas the real service
         * drops a fence once its expiration duration has passed.
         */
        public Builder setExpirationDuration(long durationMillis) {
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            geofence.transitionTypes = transitionTypes;
            return this;
        }

        public Geofence build() {
            return geofence;
        }
    }
}
