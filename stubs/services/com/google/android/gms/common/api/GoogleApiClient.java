// Stand-in for Google Play services' GoogleApiClient: connecting succeeds at once, since the location
// stand-ins need no remote service.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    final Context context;
    ConnectionCallbacks callbacks;

    GoogleApiClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Connecting calls onConnected at once, inside this call and with a null hint, whereas the
     * real client connects asynchronously and reports back later.
     */
    public void connect() {
        if (callbacks != null) {
            callbacks.onConnected(null);
        }
    }

    public void disconnect() {
    }

    public static class Builder {
        private final GoogleApiClient client;

        public Builder(Context context) {
            client = new GoogleApiClient(context);
        }

        public Builder addApi(Object api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            client.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return client;
        }
    }
}
