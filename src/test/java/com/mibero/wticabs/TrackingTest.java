/*
 * Exercises the foreground location service MyLocationService, the local WtiTable store of trip
 * fixes and Constants.distance. The first test signs a driver in, stores one server booking as the
 * current booking, then steps the stored update status through stages 2 to 5. It feeds one fix per
 * stage and reads what the server appended under the cab's Locations. The server's UpdateLocation
 * records BookingID, Status, position and time for each fix, so the list's length counts the fixes
 * sent.
 */
package com.mibero.wticabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mibero.model.BookingDetailModel;
import com.mibero.utils.UserPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import location.DataBaseLocation;
import location.MyLocation;
import location.MyLocationService;

/**
 * The tracking service, the stored fixes and the distance driven.
 */
public class TrackingTest extends AppFlow {

    /**
     * Reads the UpdateType column of each WtiTable row. The try-with-resources block closes the
     * cursor even when a read fails.
     */
    private static ArrayList<String> storedStages(Context context) {
        ArrayList<String> stages = new ArrayList<>();
        try (Cursor cursor = new DataBaseLocation(context).getReadableDatabase().rawQuery("SELECT UpdateType FROM WtiTable", null)) {
            while (cursor.moveToNext()) {
                stages.add(cursor.getString(0));
            }
        }
        return stages;
    }

    @Test
    public void eachFixIsSentWithItsStageAndTripFixesAreStored() {
        MainHomeActivity home = signInDriver();
        // The app is granted fine location before the service starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        UserPreference p = UserPreference.getInstance();
        // The server's own record for booking 9002 is parsed into the app's model and stored as
        // the current booking, so the fixes carry its BookingID.
        p.setBookingDetail(home, new Gson().fromJson(server.booking(9002), BookingDetailModel.class));
        ServiceController<MyLocationService> tracking = Robolectric.buildService(MyLocationService.class,
                new Intent(Constants.ACTION.STARTFOREGROUND_ACTION)).create().startCommand(0, 1);
        // Starting with STARTFOREGROUND_ACTION must put the service in the foreground under a
        // notification titled Tracking.
        assertEquals("Tracking", shadowOf(tracking.get()).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));

        // Stage codes as the server numbers them: 2 started, 3 picked up, 4 dropped, 5 partially
        // closed.
        String[] stages = {"2", "3", "4", "5"};
        for (int i = 0; i < stages.length; i++) {
            p.setUPdateStatus(home, stages[i]);
            // the service takes a fix every 5 seconds at most
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // Latitude steps by 0.01 degrees per stage (28.60, 28.61, 28.62, 28.63), so each fix
            // differs from the last.
            fix(28.60 + i / 100.0, 77.20);
            // A final copy of i + 1 is made because the lambda below cannot capture the changing
            // loop variable.
            int sent = i + 1;
            // The Locations array exists only after the server's first UpdateLocation, so its
            // presence is checked before its size.
            waitFor(() -> server.data.getAsJsonArray("cabs").get(0).getAsJsonObject().has("Locations")
                    && server.data.getAsJsonArray("cabs").get(0).getAsJsonObject().getAsJsonArray("Locations").size() == sent);
            JsonObject last = server.data.getAsJsonArray("cabs").get(0).getAsJsonObject().getAsJsonArray("Locations").get(i).getAsJsonObject();
            assertEquals(stages[i], last.get("Status").getAsString());
            assertEquals("9002", last.get("BookingID").getAsString());
        }
        // picked up, dropped and partially closed fixes are stored a code lower than sent
        assertEquals(Arrays.asList("2", "3", "4"), storedStages(home));

        // A second start command with STOPFOREGROUND_ACTION, startId 2, must both leave the
        // foreground and stop the service.
        tracking.withIntent(new Intent(Constants.ACTION.STOPFOREGROUND_ACTION)).startCommand(0, 2);
        assertTrue(shadowOf(tracking.get()).isStoppedBySelf());
        assertTrue(shadowOf(tracking.get()).isForegroundStopped());
    }

    @Test
    public void losingGpsWarnsThatTrackingFails() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The service is started without a signed-in driver, since only its reaction to the GPS
        // provider is checked here.
        Robolectric.buildService(MyLocationService.class, new Intent(Constants.ACTION.STARTFOREGROUND_ACTION)).create().startCommand(0, 1);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Idling the main looper delivers the provider change to the service before the
        // notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        boolean warned = false;
        // Every posted notification is scanned, because the warning may not be the latest one.
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            warned |= "Tracking Failing".equals(notification.extras.getString(Notification.EXTRA_TITLE));
        }
        assertTrue(warned);
    }

    @Test
    public void distanceSumsEachLegInKm() {
        // An empty track and a single fix both give "0", since there is no leg to add.
        assertEquals("0", Constants.distance(new ArrayList<>()));
        ArrayList<MyLocation> track = new ArrayList<>();
        double[][] points = {{28.60, 77.20}, {28.61, 77.20}, {28.61, 77.21}};
        for (double[] point : points) {
            MyLocation location = new MyLocation();
            location.setLatitude(point[0]);
            location.setLongitude(point[1]);
            track.add(location);
        }
        assertEquals("0", Constants.distance(new ArrayList<>(track.subList(0, 1))));
        // 0.01 degrees of latitude is about 1.11 km.
        assertEquals("1.11", Constants.distance(new ArrayList<>(track.subList(0, 2))));
        // The second leg is 0.01 degrees of longitude at latitude 28.61, about 1.112 km times cos
        // 28.61 degrees, or roughly 0.976 km, so the total 2.088 km shows as "2.09".
        assertEquals("2.09", Constants.distance(track));

        // fixes under a metre apart still add up
        ArrayList<MyLocation> crawl = new ArrayList<>();
        // There are 201 fixes and 200 legs of 0.000008 degrees, each about 0.89 m. Together they
        // make about 178 m, shown as "0.18".
        for (int i = 0; i <= 200; i++) {
            MyLocation location = new MyLocation();
            location.setLatitude(28.60 + i * 0.000008);
            location.setLongitude(77.20);
            crawl.add(location);
        }
        assertEquals("0.18", Constants.distance(crawl));
    }
}
