package com.mibero.wticabs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibero.utils.WebService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BookingServer;

/**
 * Runs the app under Robolectric against the booking-server stand-in, started afresh for each test
 * on 127.0.0.1 with WebService.URL pointed at it. Screens are started as the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppFlow {
    protected static final String CAB_NO = "DL1RT1234";
    protected BookingServer server;

    @Before
    public void startServer() throws IOException {
        // a phone with its shared storage mounted, where the app saves photos before uploading them
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = new BookingServer(new File("stubs/backend/booking-data.json"));
        WebService.URL = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper, where Volley delivers its answers, until the condition holds; the
     * looper's clock moves on with real time, so delayed posts run too.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until the app starts an activity of the given type and starts it as the system would.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = nextIntent(from, type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Intent nextIntent(Activity from, Class<? extends Activity> type) {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                started[0] = intent;
            }
            return started[0] != null;
        });
        return started[0];
    }

    /**
     * Answers the screen's "Add Photo" chooser with its item (0 "Take Photo", 1 "Choose from
     * Library") and returns the intent the screen then starts for its result.
     */
    protected static Intent answerAddPhoto(Activity activity, int item) {
        ListView items = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /**
     * A small JPEG, as a camera or the gallery leaves it.
     */
    protected static void writePhoto(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Answers the screen's "Add Photo" chooser with "Choose from Library" and the gallery's pick of
     * a photo, given with its file path or, as recent Android versions give it, without one.
     */
    protected static void pickFromGallery(Activity activity, boolean withFilePath) throws IOException {
        Robolectric.setupContentProvider(GalleryProvider.class, MediaStore.AUTHORITY);
        Intent pick = answerAddPhoto(activity, 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = File.createTempFile("photo", ".jpg", activity.getCacheDir());
        writePhoto(photo);
        Uri picked = Uri.parse("content://media/picked" + (withFilePath ? "?path=" + photo.getPath() : "/" + photo.getName()));
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new FileInputStream(photo));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
    }

    protected static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /**
     * A GPS fix, as the device reports it.
     */
    protected static void fix(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location(latitude, longitude));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A row of the driver's booking list; in time order: 9004 closed, 9003 partially closed, 9001
     * waiting, 9002 accepted.
     */
    protected static View row(MainHomeActivity home, int position) {
        RecyclerView list = home.findViewById(R.id.recyBookingList);
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(3) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String state(MainHomeActivity home, int position) {
        return ((TextView) row(home, position).findViewById(R.id.isAcceptedTextView)).getText().toString();
    }

    /**
     * Waits for the booking alert CommonService.getBookingAlert shows.
     */
    protected static Dialog bookingAlert() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.header_bookin_txt) != null);
        return ShadowDialog.getLatestDialog();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Opens the app as its launcher does and agrees to location use.
     */
    protected SplashWTi launch() {
        SplashWTi splash = Robolectric.buildActivity(SplashWTi.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    protected MainHomeActivity signInDriver() {
        HomeWTi home = next(launch(), HomeWTi.class);
        type(home, R.id.et_cab_no, CAB_NO);
        click(home, R.id.bt_login);
        OTPActivity otp = next(home, OTPActivity.class);
        type(otp, R.id.et_otp, server.issuedOtp(CAB_NO));
        click(otp, R.id.bt_verify);
        return next(otp, MainHomeActivity.class);
    }

    protected VendorHome signInVendor() {
        HomeWTi home = next(launch(), HomeWTi.class);
        click(home, R.id.txtVendorLogin);
        VendorLogin login = next(home, VendorLogin.class);
        type(login, R.id.et_vendorID, "vendor1");
        type(login, R.id.et_vendor_password, "vendor@123");
        click(login, R.id.bt_submit);
        return next(login, VendorHome.class);
    }
}
