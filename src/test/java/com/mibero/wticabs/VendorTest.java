/*
 * Walks through the vendor's screens after signInVendor: the home entries and sign-out, the
 * profile, the monthly duty search, the upcoming-duty tabs, one duty's detail and cab tracking.
 * Each screen is checked against the answers the booking server computes from its data. The tall
 * h2000dp screen gives the lists room to lay out all their rows. The helpers read rows through
 * findViewHolderForAdapterPosition, which gives null for a row not laid out.
 */
package com.mibero.wticabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.mibero.utils.UserPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

/**
 * The vendor's screens.
 */
@Config(qualifiers = "h2000dp")
public class VendorTest extends AppFlow {

    /**
     * Reads a text view inside the laid-out row at a position. Call it only after waitForRows,
     * since an unbound row has no holder and the call would fail.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the list has an adapter holding exactly count rows and the last row has a
     * holder, meaning every row the test reads is laid out.
     */
    private static void waitForRows(RecyclerView list, int count) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.findViewHolderForAdapterPosition(count - 1) != null);
    }

    @Test
    public void homeEntriesOpenTheirScreensAndTheMenuSignsOut() {
        VendorHome home = signInVendor();
        // Entry i of this array must open screen i of the next; the check compares the started
        // intent's class name.
        int[] entries = {R.id.txtProfileDetails, R.id.txtDutyDetails, R.id.txtUpcomingDuties, R.id.txtCabTracking};
        Class<?>[] screens = {ProfileDetails.class, DutyDetails.class, UpcommingDuties.class, CabTracking.class};
        for (int i = 0; i < entries.length; i++) {
            click(home, entries[i]);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        // Signing out through the menu must clear the vendor session and restart at the home
        // screen with the back stack cleared.
        shadowOf(home).clickMenuItem(R.id.logout);
        Intent signedOut = nextIntent(home, HomeWTi.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, signedOut.getFlags());
        assertFalse(UserPreference.getInstance().isVendorLoggedIn(home));
    }

    @Test
    public void profileShowsTheVendor() {
        VendorHome home = signInVendor();
        click(home, R.id.txtProfileDetails);
        ProfileDetails profile = next(home, ProfileDetails.class);
        // The profile fills in asynchronously, so the test waits until the name is set.
        waitFor(() -> profile.binding.txtVendorName.getText().length() > 0);
        assertEquals(":  Mibero Travels Pvt Ltd", profile.binding.txtVendorName.getText().toString());
        assertEquals(":  HDFC0000123", profile.binding.txtIfscCode.getText().toString());
        assertEquals(":  New Delhi", profile.binding.txtCity.getText().toString());
    }

    @Test
    public void dutyDetailsSearchesACabsMonth() {
        VendorHome home = signInVendor();
        click(home, R.id.txtDutyDetails);
        DutyDetails duties = next(home, DutyDetails.class);
        // The cab and month spinners pick their first selection from the server's cab list and the
        // current month. The test waits for all three before searching.
        waitFor(() -> duties.selectCar != null && duties.selectedYear != null && duties.selectedMonth != null);
        assertEquals(501, (int) duties.selectCar.getAllocationID());
        assertEquals(String.valueOf(LocalDate.now().getMonthValue()), duties.selectedMonth.getMonthID());
        // The server's GetYear lists each year that has a booking. The bookings are dated as days
        // from today, so the current year is in the spinner, and this loop selects it.
        for (int i = 0; i < duties.binding.spYear.getCount(); i++) {
            if (duties.binding.spYear.getAdapter().getItem(i).equals(String.valueOf(LocalDate.now().getYear()))) {
                duties.binding.spYear.setSelection(i);
            }
        }
        waitFor(() -> duties.selectedYear.getYear().equals(String.valueOf(LocalDate.now().getYear())));

        // The server counts bookings of the chosen cab, month and year as duties, and counts as
        // pending those at stage 1 or lower.
        duties.binding.searchBtn.performClick();
        waitForRows(duties.binding.recyDutyList, 4);
        assertEquals("Total Duty : 4", duties.binding.txtTotalDuty.getText().toString());
        assertEquals("Pending Duty : 2", duties.binding.txtPendingDuty.getText().toString());
        assertEquals("(Pending)", rowText(duties.binding.recyDutyList, 2, R.id.status));

        // Rows come back sorted by required time, so position 2 is the third-earliest duty.
        // Clicking it must start a screen with that booking's id as its extra.
        duties.binding.recyDutyList.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("9001", shadowOf(duties).getNextStartedActivity().getStringExtra("bookingId"));
    }

    @Test
    public void upcomingDutiesFilterByTab() {
        VendorHome home = signInVendor();
        click(home, R.id.txtUpcomingDuties);
        UpcommingDuties upcoming = next(home, UpcommingDuties.class);
        waitFor(() -> upcoming.selectCar != null);

        // For DutyType 0, or none, the server lists the cab's accepted bookings below stage 5.
        // DutyType 1 and 2 match bookings dated today and tomorrow instead.
        upcoming.binding.searchBtn.performClick();
        waitForRows(upcoming.binding.recyBookingStatus, 1);
        assertEquals("DS NO. - 7002", rowText(upcoming.binding.recyBookingStatus, 0, R.id.txt_ds_no));

        upcoming.binding.todayBtn.performClick();
        waitForRows(upcoming.binding.recyBookingStatus, 2);
        assertEquals(View.VISIBLE, upcoming.binding.todayView1.getVisibility());
        assertEquals(View.GONE, upcoming.binding.acceptedView.getVisibility());
        // The selected tab shows its indicator, hides the others' and takes the orange text
        // colour.
        assertEquals(upcoming.getResources().getColor(R.color.oranage), upcoming.binding.todayBtn.getCurrentTextColor());

        upcoming.binding.spCabNo.setSelection(1);
        // Picking the second cab must change the selection to allocation 502 before the tomorrow
        // search uses it.
        waitFor(() -> upcoming.selectCar.getAllocationID() == 502);
        upcoming.binding.tommorrowBtn.performClick();
        waitForRows(upcoming.binding.recyBookingStatus, 1);
        assertEquals("Anita Rao", rowText(upcoming.binding.recyBookingStatus, 0, R.id.txt_guest_name));
        upcoming.binding.recyBookingStatus.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("9005", shadowOf(upcoming).getNextStartedActivity().getStringExtra("bookingId"));
    }

    @Test
    public void withNoCabsTheSearchesSendNothing() {
        VendorHome home = signInVendor();
        // Removing every cab from the server data after sign-in leaves both cab spinners empty.
        // Neither search may then send a request, as the zero served total proves.
        JsonArray cabs = server.data.getAsJsonArray("cabs");
        while (cabs.size() > 0) {
            cabs.remove(0);
        }
        click(home, R.id.txtUpcomingDuties);
        UpcommingDuties upcoming = next(home, UpcommingDuties.class);
        waitFor(() -> upcoming.binding.spCabNo.getAdapter() != null);
        upcoming.binding.searchBtn.performClick();
        upcoming.binding.todayBtn.performClick();

        click(home, R.id.txtDutyDetails);
        DutyDetails duties = next(home, DutyDetails.class);
        waitFor(() -> duties.binding.spCabNo.getAdapter() != null && duties.selectedYear != null);
        duties.binding.searchBtn.performClick();
        assertEquals(0, server.served("Vendor/UpcomingDuties") + server.served("Vendor/DutyList"));
    }

    @Test
    public void dutyDetailShowsTheBookingAndItsButtonCloses() {
        signInVendor();
        // The detail screen is built directly with a bookingId extra, the way the duty lists start
        // it.
        Intent intent = new Intent().putExtra("bookingId", "9003");
        VendorDutyDetailActivity detail = Robolectric.buildActivity(VendorDutyDetailActivity.class, intent).setup().get();
        TextView tool = detail.findViewById(R.id.txtTool);
        waitFor(() -> tool.getText().length() > 0);
        // The server's detail answer carries charge amounts as numbers, so the amount shows with
        // the .0 of a double.
        assertEquals("150.0", tool.getText().toString());
        assertEquals("WTI-9003", ((TextView) detail.findViewById(R.id.wti_noTextView)).getText().toString());
        assertEquals("DL1RT1234", ((TextView) detail.findViewById(R.id.wti_cabno)).getText().toString());
        click(detail, R.id.startBtn);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void cabTrackingListsTheCabsWithTheirStatusColour() {
        VendorHome home = signInVendor();
        click(home, R.id.txtCabTracking);
        CabTracking tracking = next(home, CabTracking.class);
        RecyclerView list = tracking.findViewById(R.id.recyCabList);
        // The server's CabList sets Status and Color from each cab's IsOnDuty: on duty gives "On
        // Duty" and #2E8B3A, off duty gives "Off Duty" and #D32F2F.
        waitForRows(list, 2);
        assertEquals("DL1RT1234", rowText(list, 0, R.id.cabnoTextView));
        assertEquals("On Duty", rowText(list, 0, R.id.status));
        assertEquals("Off Duty", rowText(list, 1, R.id.status));
        assertEquals(Color.parseColor("#2E8B3A"), dotColour(list, 0));
        assertEquals(Color.parseColor("#D32F2F"), dotColour(list, 1));
    }

    /**
     * Reads the fill colour of the status dot's background. This assumes that background is a
     * GradientDrawable, as the cast requires.
     */
    private static int dotColour(RecyclerView list, int position) {
        View dot = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.colorstatus);
        return ((GradientDrawable) dot.getBackground()).getColor().getDefaultColor();
    }
}
