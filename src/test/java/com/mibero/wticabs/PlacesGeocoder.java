/*
 * Replaces Android's Geocoder in Robolectric tests with lookups against a static list of named
 * places, which DutyFlowTest fills through add before each test. Name lookups match the whole
 * first address line exactly and report to the listener at once. Position lookups return every
 * place within 1 km, in the order the places were added. Both ignore maxResults.
 */
package com.mibero.wticabs;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's geocoding service, knowing the places a test names: a name resolves to its place,
 * and a position within 1 km of a place resolves to its name.
 */
@Implements(Geocoder.class)
public class PlacesGeocoder {
    /**
     * Shared by every Geocoder instance and by every test, so callers clear it themselves.
     */
    static final List<Address> places = new ArrayList<>();

    static void add(String name, double latitude, double longitude) {
        Address place = new Address(Locale.getDefault());
        place.setAddressLine(0, name);
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        places.add(place);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected void getFromLocationName(String locationName, int maxResults, Geocoder.GeocodeListener listener) {
        List<Address> found = new ArrayList<>();
        for (Address place : places) {
            if (place.getAddressLine(0).equals(locationName)) {
                found.add(place);
            }
        }
        listener.onGeocode(found);
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        float[] distance = new float[1];
        for (Address place : places) {
            Location.distanceBetween(latitude, longitude, place.getLatitude(), place.getLongitude(), distance);
            // For example, 28.5570, 77.1000 lies about 90 m from Terminal 3 and matches it, while
            // the start position 28.70, 77.10 matches none.
            if (distance[0] < 1000) {
                found.add(place);
            }
        }
        return found;
    }
}
