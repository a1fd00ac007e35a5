/*
 * Drives the driver app through whole duties against the test server that AppFlow provides, and
 * checks both the screens and the booking records the server ends up holding. The helpers build on
 * one another: startDuty signs in and leaves booking 9001 or 9002 at its pickup screen, dropped
 * carries 9002 on to its charges, and addCharge and uploadScreen go further still, so each test
 * starts from the deepest helper it needs. Positions come in through fix, and the named places
 * come from PlacesGeocoder, whose static list is refilled before every test.
 */
package com.mibero.wticabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mibero.model.AmountModel;
import com.mibero.utils.UserPreference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import location.DataBaseLocation;
import location.MyLocationService;

/**
 * A duty from Start through the guest's pickup and drop to its charges and close.
 */
@Config(qualifiers = "h2000dp", shadows = PlacesGeocoder.class)
public class DutyFlowTest extends AppFlow {

    /**
     * Runs before each test; places is a static list that outlives a test, so it is cleared before
     * the three pickup and drop places are added again.
     */
    @Before
    public void placesAndPermissions() {
        PlacesGeocoder.places.clear();
        PlacesGeocoder.add("Terminal 3, IGI Airport, New Delhi", 28.5562, 77.1000);
        PlacesGeocoder.add("Connaught Place, New Delhi", 28.6315, 77.2167);
        PlacesGeocoder.add("Cyber City, Gurugram", 28.4950, 77.0895);
        // Fine, coarse and background location are all granted, so each test runs with location
        // access already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    /**
     * Signs the driver in and starts the duty of a row of the booking list (row 2, booking 9001,
     * is accepted first), with the cab far from every pickup.
     */
    private GuestPickUpActivity startDuty(int position) {
        // Booking 9003 is set to Stage 6, the value the partial-close test expects once a duty is
        // fully closed.
        server.booking(9003).addProperty("Stage", 6);
        MainHomeActivity home = signInDriver();
        // Row 2 is booking 9001, which must be accepted before its view button shows; the wait
        // covers both the ACCEPTED state and the button becoming visible.
        if (position == 2) {
            row(home, 2).findViewById(R.id.acceptedBtn).performClick();
            waitFor(() -> state(home, 2).equals("ACCEPTED") && row(home, 2).findViewById(R.id.viewBtn).isShown());
        }
        // 28.70, 77.10 is about 14 km from Connaught Place and farther from the other two places,
        // well outside the 1 km within which the geocoder matches.
        fix(28.70, 77.10);
        row(home, position).findViewById(R.id.viewBtn).performClick();
        StartDutyActivity start = next(home, StartDutyActivity.class);
        TextView bookingNo = start.findViewById(R.id.wti_noTextView);
        // The booking number arrives asynchronously, so the test waits for it before pressing
        // Start.
        waitFor(() -> bookingNo.getText().length() > 0);
        click(start, R.id.startBtn);
        return next(start, GuestPickUpActivity.class);
    }

    /** Booking 9002 picked up at Connaught Place and dropped: its charges screen. */
    private ChargeListActivity dropped() {
        GuestPickUpActivity guest = startDuty(3);
        // The fix is 0.0005° of latitude north of Connaught Place, about 55 m, which is close
        // enough for the pickup button to become enabled.
        fix(28.6320, 77.2167);
        Button pickUp = guest.findViewById(R.id.pickUpBtn);
        waitFor(pickUp::isEnabled);
        pickUp.performClick();
        // Drop is pressed only after the server holds Stage 3 for 9002, the stage the OTP test
        // also waits for after a confirmed pickup.
        waitFor(() -> server.booking(9002).get("Stage").getAsInt() == 3);
        click(guest, R.id.dropBtn);
        return next(guest, ChargeListActivity.class);
    }

    /** Adds a charge on the charges screen as the driver does, through AddChargesActivity. */
    private static void addCharge(ChargeListActivity charges, int position, String amount) {
        // chargesList is filled once the charge types have loaded, and position indexes into it,
        // so nothing can be added before then.
        waitFor(() -> charges.chargesList != null);
        click(charges, R.id.addNewBtn);
        // Robolectric records the request instead of starting the activity, so AddChargesActivity
        // is built by hand from the recorded intent, and its result is handed back at the end.
        ShadowActivity.IntentForResult request = shadowOf(charges).getNextStartedActivityForResult();
        AddChargesActivity add = Robolectric.buildActivity(AddChargesActivity.class, request.intent).setup().get();
        add.spinnerLayout.setSelection(position);
        // The wait compares by identity: the spinner selection has reached the activity only when
        // its selected model is the very list element at position.
        waitFor(() -> add.selectedChargeModel == charges.chargesList.get(position));
        type(add, R.id.et_amount, amount);
        click(add, R.id.submitBtn);
        // The result code and intent are read only once the activity is finishing, so they hold
        // what submit set; receiveResult then delivers them to the charges screen as
        // onActivityResult would.
        waitFor(add::isFinishing);
        shadowOf(charges).receiveResult(request.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }

    @Test
    public void startSendsStatusTwoAndOpensThePickup() {
        GuestPickUpActivity guest = startDuty(3);
        // Starting row 3, booking 9002, moves it to Stage 2 with a start odometer of 15000 and
        // sets the local status to START.
        assertEquals(2, server.booking(9002).get("Stage").getAsInt());
        assertEquals(15000.0, server.booking(9002).get("StartKM").getAsDouble(), 0);
        assertEquals(UserPreference.STATUS.START, UserPreference.getInstance().getsUPdateStatus(guest));
        assertEquals("Connaught Place, New Delhi", ((TextView) guest.findViewById(R.id.pickup_addresTextView)).getText().toString());
    }

    @Test
    public void startWithNoKnownLocationSaysSoAndFreesTheScreen() {
        server.booking(9003).addProperty("Stage", 6);
        MainHomeActivity home = signInDriver();
        // No fix has been given in this test, so the start step has no location: an alert must
        // show, the location progress dialog must be closed, and no UpdateAppEvents request may be
        // sent.
        row(home, 3).findViewById(R.id.viewBtn).performClick();
        StartDutyActivity start = next(home, StartDutyActivity.class);
        TextView bookingNo = start.findViewById(R.id.wti_noTextView);
        waitFor(() -> bookingNo.getText().length() > 0);
        click(start, R.id.startBtn);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(start.locationProgressDialog.isShowing());
        assertEquals(0, server.served("Chauffuer/UpdateAppEvents"));
    }

    @Test
    public void fencesOtpAndFeedbackLeadThroughPickupAndDrop() {
        GuestPickUpActivity guest = startDuty(2);
        Button pickUp = guest.findViewById(R.id.pickUpBtn);
        assertFalse(pickUp.isEnabled());
        // Booking 9001's pickup is Terminal 3 at 28.5562, 77.1000; this fix is 0.006° north, about
        // 670 m away, so the arrival SMS is recorded while pickup stays disabled.
        fix(28.5622, 77.1000);
        waitFor(() -> server.booking(9001).has("ArrivalSmsSent"));
        assertFalse(pickUp.isEnabled());
        // This fix is 0.0008° north, about 90 m, and only here does pickup become enabled.
        fix(28.5570, 77.1000);
        waitFor(pickUp::isEnabled);

        pickUp.performClick();
        // A wrong OTP is rejected with a toast and leaves the booking at Stage 2; the right one
        // moves it to Stage 3 and hides the pickup button.
        verifyGuestOtp("1111");
        waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.booking(9001).get("Stage").getAsInt());
        pickUp.performClick();
        verifyGuestOtp("4321");
        waitFor(() -> server.booking(9001).get("Stage").getAsInt() == 3);
        waitFor(() -> !pickUp.isShown());
        assertEquals("Terminal 3, IGI Airport, New Delhi", UserPreference.getInstance().getPickUpAddress(guest));

        // the fixes the tracking service stored on the way
        DataBaseLocation track = new DataBaseLocation(guest);
        // The two stored fixes lie 0.01° of latitude apart, about 1.11 km.
        track.addLatLongLocation(location(28.5570, 77.1000), "2");
        track.addLatLongLocation(location(28.5670, 77.1000), "2");
        click(guest, R.id.dropBtn);
        AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) feedback.findViewById(R.id.ratingBar)).setRating(4);
        ((TextView) feedback.findViewById(R.id.et_remarks)).setText("Polite & on time");
        // Confirming the feedback dialog sends the rating and remarks to the server and opens the
        // charges screen.
        feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(guest, ChargeListActivity.class);
        assertEquals(4, server.booking(9001).getAsJsonObject("Feedback").get("Rating").getAsInt());
        assertEquals("Polite & on time", server.booking(9001).getAsJsonObject("Feedback").get("Remarks").getAsString());
        // The 0.001 tolerance lets the computed distance carry floating-point error.
        assertEquals(12001.11, server.booking(9001).get("DropKM").getAsDouble(), 0.001);
        assertEquals(UserPreference.STATUS.DROP, UserPreference.getInstance().getsUPdateStatus(guest));
    }

    private static void verifyGuestOtp(String otp) {
        // Fills the OTP dialog currently on top and confirms it; idling the main looper runs the
        // work the confirmation posted before the caller goes on to check.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_otp)).setText(otp);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fenceTransitionsAreNotified() {
        // After starting duty on 9002, the cab moves into Connaught Place and back out, which must
        // post one entry notification and one exit notification.
        startDuty(3);
        fix(28.6320, 77.2167);
        fix(28.70, 77.10);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Waiting for exactly two notifications makes sure both transitions have arrived before
        // the titles are read.
        waitFor(() -> shadowOf(manager).getAllNotifications().size() == 2);
        ArrayList<String> titles = new ArrayList<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // replaceAll strips each run of a dash, two digits, a dash and two digits, so the
            // titles compare without those varying digits.
            titles.add(notification.extras.getString(Notification.EXTRA_TITLE).replaceAll("-\\d\\d-\\d\\d", ""));
        }
        assertTrue(titles.toString(), titles.contains("IN: geofence_outer, geofence_inner"));
        assertTrue(titles.toString(), titles.contains("OUT: geofence_outer, geofence_inner"));
    }

    @Test
    public void chargesAreEnteredOncePerTypeAndCloseDutyShowsThem() {
        // Both charges use type 0, so the second entry replaces the first: one row, shown as " INR
        // 200" with its leading space, and 200 stored on the server.
        ChargeListActivity charges = dropped();
        addCharge(charges, 0, "150");
        addCharge(charges, 0, "200");
        RecyclerView rows = charges.findViewById(R.id.recycleview1);
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null);
        assertEquals(" INR 200", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.amountTextView)).getText().toString());
        assertEquals(200.0, server.booking(9002).getAsJsonArray("Charges").get(0).getAsJsonObject().get("Amount").getAsDouble(), 0);

        click(charges, R.id.closedutybtn);
        CloseDutyActivity close = next(charges, CloseDutyActivity.class);
        // txtTool shows the total of the entered charges, here the single 200.
        assertEquals("200", ((TextView) close.findViewById(R.id.txtTool)).getText().toString());
        // the summary shows the pickup and drop that the server recorded
        JsonObject booking = server.booking(9002);
        // The expected values are read from the server's record, so the checks hold whatever times
        // and kilometres the run produced.
        assertEquals(String.valueOf(booking.get("PickupKM").getAsDouble()), ((TextView) close.findViewById(R.id.txtPickUpKM)).getText().toString());
        assertEquals(String.valueOf(booking.get("DropKM").getAsDouble()), ((TextView) close.findViewById(R.id.txtDropKM)).getText().toString());
        assertEquals(booking.get("PickupDateTime").getAsString(), ((TextView) close.findViewById(R.id.txtPickupDateTime)).getText().toString());
        assertEquals(booking.get("DropDateTime").getAsString(), ((TextView) close.findViewById(R.id.txtDropDateTime)).getText().toString());
        click(close, R.id.closeBtn);
        // Closing hands the booking id and the entered charges to the upload screen; the first
        // entry is Toll, the type chosen at position 0.
        Intent upload = nextIntent(close, AddUpdateChargesActivity.class);
        assertEquals("9002", upload.getStringExtra("bookingId"));
        ArrayList<AmountModel> entered = upload.getParcelableArrayListExtra("list");
        assertEquals("Toll", entered.get(0).getCharge().getChargeName());
    }

    @Test
    public void withNoChargeTypesNothingIsAddedAndTheDutyStillCloses() {
        // Every charge type is marked inactive, so the add screen has nothing to select.
        for (JsonElement type : server.data.getAsJsonArray("chargeTypes")) {
            type.getAsJsonObject().addProperty("IsActive", false);
        }
        ChargeListActivity charges = dropped();
        waitFor(() -> charges.chargesList != null);
        click(charges, R.id.addNewBtn);
        AddChargesActivity add = Robolectric.buildActivity(AddChargesActivity.class, shadowOf(charges).getNextStartedActivityForResult().intent).setup().get();
        type(add, R.id.et_amount, "150");
        click(add, R.id.submitBtn);
        // Submitting without a charge type sends no UpdateBookingCharges request, yet close duty
        // still opens its screen.
        assertEquals(0, server.served("Chauffuer/UpdateBookingCharges"));

        click(charges, R.id.closedutybtn);
        next(charges, CloseDutyActivity.class);
    }

    private AddUpdateChargesActivity uploadScreen() {
        // Reaches the upload screen with one charge of type 1 and amount 60, then points BASE_URL
        // at the test server's upload endpoint so the photo upload goes there.
        ChargeListActivity charges = dropped();
        addCharge(charges, 1, "60");
        click(charges, R.id.closedutybtn);
        CloseDutyActivity close = next(charges, CloseDutyActivity.class);
        click(close, R.id.closeBtn);
        AddUpdateChargesActivity upload = next(close, AddUpdateChargesActivity.class);
        upload.BASE_URL = server.url() + "/Doc/UploadDsSupportingDocs";
        return upload;
    }

    @Test
    public void aChargesPhotoIsUploadedAndItsListOpens() throws IOException {
        AddUpdateChargesActivity upload = uploadScreen();
        waitFor(() -> upload.selectedChargeModel != null);
        // The amount entered on the charges screen is prefilled on the upload screen.
        assertEquals("60", upload.et_amount.getText().toString());
        click(upload, R.id.uplaodImage);
        // true picks a gallery photo that has a file path, as opposed to the pathless pick in the
        // partial-close test.
        pickFromGallery(upload, true);
        click(upload, R.id.submitBtn);
        // Submitting opens the list screen with the charge marked as having an image, and the
        // server's charge shows as uploaded.
        ArrayList<AmountModel> uploaded = nextIntent(upload, ChargeListDisplayScreenActivity.class).getParcelableArrayListExtra("list");
        assertTrue(uploaded.get(0).isImage());
        assertTrue(server.booking(9002).getAsJsonArray("Charges").get(0).getAsJsonObject().get("Uploaded").getAsBoolean());
    }

    @Test
    public void cancellingTheUploadClosesTheDutyPartially() {
        AddUpdateChargesActivity upload = uploadScreen();
        // no fix within ten seconds and no stored one: nothing to report the place with
        click(upload, R.id.cancelBtn);
        // The first cancel only warns, and the booking stays at Stage 4.
        waitFor(() -> "Unable to fetch your location. Please check your location settings & internet connection".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, server.booking(9002).get("Stage").getAsInt());

        click(upload, R.id.cancelBtn);
        // The dialog is captured right after the second cancel, so the same instance can be
        // checked as dismissed once the fix arrives.
        ProgressDialog waiting = upload.loaderDialog;
        // A fix at Connaught Place lets the cancel finish: home opens with status "5", the booking
        // is at Stage 5 and the local status is Partial_Closed.
        fix(28.6320, 77.2167);
        Intent home = nextIntent(upload, MainHomeActivity.class);
        assertFalse(waiting.isShowing());
        assertEquals("5", home.getStringExtra("status"));
        assertEquals(5, server.booking(9002).get("Stage").getAsInt());
        assertEquals(UserPreference.STATUS.Partial_Closed, UserPreference.getInstance().getsUPdateStatus(upload));
    }

    @Test
    public void partiallyClosedDutyClosesOnceEveryChargeHasItsPhoto() throws IOException {
        MainHomeActivity home = signInDriver();
        // The location service is started in the foreground so that the final close has a running
        // service to stop.
        Robolectric.buildService(MyLocationService.class, new Intent(Constants.ACTION.STARTFOREGROUND_ACTION)).create().startCommand(0, 1);
        // Row 1 is the partially closed booking 9003, which opens on its charge list.
        row(home, 1).findViewById(R.id.parclosedBtn).performClick();
        ActivityController<ChargeListDisplayScreenActivity> screen = Robolectric.buildActivity(ChargeListDisplayScreenActivity.class,
                nextIntent(home, ChargeListDisplayScreenActivity.class)).setup();
        ChargeListDisplayScreenActivity first = screen.get();
        // Close is refused while any charge still lacks its photo.
        click(first, R.id.closedutybtn);
        assertEquals("Please Upload All Image First !", ShadowToast.getTextOfLatestToast());

        // the first charge's photo is taken while the screen is recreated behind the camera
        RecyclerView firstRows = first.findViewById(R.id.recyChargesList);
        waitFor(() -> firstRows.findViewHolderForAdapterPosition(0) != null);
        firstRows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The camera intent's EXTRA_OUTPUT path starts with "/images/"; the rest names the file
        // under the DCIM external files directory, and the photo is written there.
        Uri output = answerAddPhoto(first, 0).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePhoto(new File(first.getExternalFilesDir(Environment.DIRECTORY_DCIM), output.getPath().substring("/images/".length())));
        // Recreating the screen models the activity being destroyed while the camera is open; the
        // result then goes to the new instance, whose BASE_URL is set first so the upload reaches
        // the test server.
        screen.recreate();
        ChargeListDisplayScreenActivity photos = screen.get();
        photos.BASE_URL = server.url() + "/Doc/UploadDsSupportingDocs";
        // The camera result arrives as request code 1 with an empty intent, since the photo
        // already sits at the EXTRA_OUTPUT file.
        photos.onActivityResult(1, Activity.RESULT_OK, new Intent());
        waitFor(() -> photos.chargeList.get(0).isImage() && !photos.loaderDialog.isShowing());

        // the second one is picked from a gallery that gives no file path
        RecyclerView rows = photos.findViewById(R.id.recyChargesList);
        waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // With false, the picked Uri has no path parameter, so GalleryProvider returns a null DATA
        // column.
        pickFromGallery(photos, false);
        waitFor(() -> photos.chargeList.get(1).isImage() && !photos.loaderDialog.isShowing());
        // The row's count reads "1 Images" once this upload has finished.
        waitFor(() -> "1 Images".equals(((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_count)).getText().toString()));

        // no fix within ten seconds and no stored one: nothing to report the place with
        click(photos, R.id.closedutybtn);
        // Without a fix the first close only warns, and 9003 stays at Stage 5.
        waitFor(() -> "Unable to fetch your location. Please check your location settings & internet connection".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, server.booking(9003).get("Stage").getAsInt());

        // The services started so far are cleared, so the next started service read below is the
        // one the close starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        click(photos, R.id.closedutybtn);
        ProgressDialog waiting = photos.loaderDialog;
        // The fix is 0.001° north of Cyber City, about 110 m.
        fix(28.4960, 77.0895);
        Intent closed = nextIntent(photos, MainHomeActivity.class);
        assertFalse(waiting.isShowing());
        // Home opens as a new task that clears the old one, the booking reaches Stage 6, and the
        // location service is told to stop.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, closed.getFlags());
        assertEquals(6, server.booking(9003).get("Stage").getAsInt());
        assertEquals(Constants.ACTION.STOPFOREGROUND_ACTION, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
    }
}
