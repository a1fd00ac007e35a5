/*
 * Every test signs a driver in through the splash, login and OTP screens against a fresh server.
 * It then works MainHomeActivity's booking rows and buttons, checking both what the app shows
 * (toasts, row states, started intents and services) and what the server recorded (request counts,
 * booking fields). Rows are addressed by position in the fixed order that AppFlow.row gives. The
 * h2000dp qualifier makes the screen tall enough for all four rows to be laid out, which
 * findViewHolderForAdapterPosition needs. Some tests edit server data before signing in so that
 * the first list load already reflects the change.
 */
package com.mibero.wticabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibero.adapter.QuestionListAdapter;
import com.mibero.model.AmountModel;
import com.mibero.utils.AppUtils;
import com.mibero.utils.UserPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The driver's home, its booking actions, duty switch and logout, and the queue,
 * question and manual DS screens.
 */
@Config(qualifiers = "h2000dp")
public class DriverHomeTest extends AppFlow {

    /**
     * Each call removes one service intent from the application's queue, so consecutive calls see
     * the starts and stops in the order they happened.
     */
    private static Intent nextService() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    @Test
    public void bookingsShowTheirStatesAndViewWaitsForThePartiallyClosedOne() {
        // Position 0 is 9004 (closed), 1 is 9003 (partially closed), 2 is 9001 (waiting) and 3 is
        // 9002 (accepted).
        MainHomeActivity home = signInDriver();
        assertEquals("ACCEPTED", state(home, 0));
        assertEquals(View.VISIBLE, row(home, 0).findViewById(R.id.closedBtn).getVisibility());
        assertEquals(View.VISIBLE, row(home, 1).findViewById(R.id.parclosedBtn).getVisibility());
        assertEquals("WAITING", state(home, 2));
        assertEquals(View.VISIBLE, row(home, 2).findViewById(R.id.acceptedBtn).getVisibility());
        assertEquals("ACCEPTED", state(home, 3));
        assertEquals(View.VISIBLE, row(home, 3).findViewById(R.id.viewBtn).getVisibility());

        // View on 9002 is refused while 9003 is still partially closed.
        row(home, 3).findViewById(R.id.viewBtn).performClick();
        assertEquals("Please Close Partialy Booking First", ShadowToast.getTextOfLatestToast());
        // DS close is not blocked by the partially closed booking and opens ManualDSActivity for
        // 9002.
        row(home, 3).findViewById(R.id.dscloseBtn).performClick();
        assertEquals("9002", nextIntent(home, ManualDSActivity.class).getStringExtra("bookingId"));
    }

    @Test
    public void viewOpensTheDutyWhenNothingIsPartiallyClosed() {
        // Set before sign-in so the first list load already shows 9003 at Stage 6; View on 9002
        // then opens StartDutyActivity.
        server.booking(9003).addProperty("Stage", 6);
        MainHomeActivity home = signInDriver();
        row(home, 3).findViewById(R.id.viewBtn).performClick();
        assertEquals("9002", nextIntent(home, StartDutyActivity.class).getStringExtra("bookingId"));
    }

    @Test
    public void acceptingReloadsTheList() {
        MainHomeActivity home = signInDriver();
        row(home, 2).findViewById(R.id.acceptedBtn).performClick();
        // A count of 2 means the initial load plus one reload after accepting.
        waitFor(() -> server.served("Chauffuer/BookingList") == 2 && state(home, 2).equals("ACCEPTED"));
        assertEquals(1, server.booking(9001).get("IsAccepted").getAsInt());
    }

    @Test
    public void partiallyClosedOpensItsChargesToUpload() {
        MainHomeActivity home = signInDriver();
        row(home, 1).findViewById(R.id.parclosedBtn).performClick();
        // 9003's two charges arrive as a parcelable list; the first is Toll, 150, with no image.
        ArrayList<AmountModel> charges = nextIntent(home, ChargeListDisplayScreenActivity.class).getParcelableArrayListExtra("list");
        assertEquals(2, charges.size());
        assertEquals("Toll", charges.get(0).getCharge().getChargeName());
        assertEquals("150", charges.get(0).getAmount());
        assertFalse(charges.get(0).isImage());
        // The tapped booking is also saved in preferences for the upload screen.
        assertEquals(9003, (int) UserPreference.getInstance().getBookingModel(home).getBookingID());
    }

    @Test
    public void closedOpensItsSummary() {
        MainHomeActivity home = signInDriver();
        row(home, 0).findViewById(R.id.closedBtn).performClick();
        CloseDisplayDutyActivity summary = next(home, CloseDisplayDutyActivity.class);
        assertTrue(summary.amountList.get(0).isImage());
        assertEquals("120", ((TextView) summary.findViewById(R.id.txtTool)).getText().toString());
        assertEquals("WTI-9004", ((TextView) summary.findViewById(R.id.wti_noTextView)).getText().toString());
        click(summary, R.id.closeBtn);
        assertTrue(summary.isFinishing());
    }

    @Test
    public void dutySwitchStopsAndStartsTracking() {
        MainHomeActivity home = signInDriver();
        // Signing in starts the tracking service with the foreground-start action.
        assertEquals(Constants.ACTION.STARTFOREGROUND_ACTION, nextService().getAction());

        click(home, R.id.dutySwitch);
        waitFor(() -> !UserPreference.getInstance().getONOFFDUTY(home));
        // The server's cab record changes as well as the local flag.
        assertEquals("0", server.data.getAsJsonArray("cabs").get(0).getAsJsonObject().get("IsOnDuty").getAsString());
        assertEquals(Constants.ACTION.STOPFOREGROUND_ACTION, nextService().getAction());

        click(home, R.id.dutySwitch);
        waitFor(() -> UserPreference.getInstance().getONOFFDUTY(home));
        assertEquals(Constants.ACTION.STARTFOREGROUND_ACTION, nextService().getAction());
    }

    @Test
    public void logoutSignsOutOnTheServerToo() {
        MainHomeActivity home = signInDriver();
        click(home, R.id.logoutBtn);
        Intent signedOut = nextIntent(home, HomeWTi.class);
        // The flags must be exactly NEW_TASK and CLEAR_TASK, so the back stack is cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, signedOut.getFlags());
        assertEquals(1, server.served("Chauffuer/Logout"));
        assertFalse(UserPreference.getInstance().isLoggedIn(home));
        // Logging out resets the stored token to an empty string.
        assertEquals("", UserPreference.getInstance().getTOKEN(home));
    }

    @Test
    public void queueStatusShowsTheCabsPlace() {
        MainHomeActivity home = signInDriver();
        click(home, R.id.queueBtn);
        QueueStatusActivity queue = next(home, QueueStatusActivity.class);
        TextView place = queue.findViewById(R.id.queue_number);
        waitFor(() -> place.getText().length() > 0);
        // The server places the cab 2nd in the queue and 1st in its Sedan category.
        assertEquals("2", place.getText().toString());
        assertEquals("1", ((TextView) queue.findViewById(R.id.catg_queue_number)).getText().toString());
        assertEquals("(Sedan)", ((TextView) queue.findViewById(R.id.car_type_name)).getText().toString());
    }

    @Test
    public void questionsAreSentOnlyWhenAllAreAnswered() {
        MainHomeActivity home = signInDriver();
        click(home, R.id.questionBtn);
        QuestionListActivity questions;
        // a tap before the questions have loaded, while the server is held up, sends nothing
        synchronized (server) {
            questions = next(home, QuestionListActivity.class);
            click(questions, R.id.submitBtn);
        }
        RecyclerView list = questions.findViewById(R.id.questionListView);
        // The test waits until both question rows are bound before answering.
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null);

        ((RadioButton) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.yes_btn)).performClick();
        // a row recycled for the unanswered question shows no answer, and leaves both answers as they are
        QuestionListAdapter adapter = (QuestionListAdapter) list.getAdapter();
        QuestionListAdapter.RouteListViewHolder recycled = (QuestionListAdapter.RouteListViewHolder) list.findViewHolderForAdapterPosition(0);
        // Binding position 1 onto the holder of row 0 acts like recycling; binding position 0
        // again shows that the first answer survived.
        adapter.onBindViewHolder(recycled, 1);
        assertEquals(-1, ((RadioGroup) recycled.itemView.findViewById(R.id.radio)).getCheckedRadioButtonId());
        adapter.onBindViewHolder(recycled, 0);
        assertEquals(R.id.yes_btn, ((RadioGroup) recycled.itemView.findViewById(R.id.radio)).getCheckedRadioButtonId());
        click(questions, R.id.submitBtn);
        assertEquals("Please answer all the questions first.", ShadowToast.getTextOfLatestToast());
        // Neither the early tap nor the partly answered tap reached the server.
        assertEquals(0, server.served("Chauffuer/QuestionAndAnswer"));

        ((RadioButton) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.no_btn)).performClick();
        click(questions, R.id.submitBtn);
        waitFor(questions::isFinishing);
        // Yes is sent as "1" and No as "0", in question order, stored under key 501 of the
        // server's answers.
        assertEquals("[{\"QuestionID\":1,\"Answer\":\"1\"},{\"QuestionID\":2,\"Answer\":\"0\"}]",
                server.data.getAsJsonObject("answers").get("501").toString());
    }

    /**
     * Opens the DS screen for 9002 and taps Submit early while the server is held. It then points
     * the upload URL at the server and waits for DS number 7002. Finally it fills the four times
     * one hour apart and the four km readings 15000, 15010, 15020 and 15030 in order.
     */
    private ManualDSActivity openManualDs(MainHomeActivity home) {
        row(home, 3).findViewById(R.id.dscloseBtn).performClick();
        ManualDSActivity ds;
        // a tap on Submit before the booking has loaded, while the server is held up, does nothing
        synchronized (server) {
            ds = next(home, ManualDSActivity.class);
            click(ds, R.id.submitDSBtn);
        }
        // This field is set after the screen has started, so only uploads made afterwards go to
        // the test server.
        ds.BASE_URL = server.url() + "/Doc/UploadDsSupportingDocs";
        TextView dsNo = ds.findViewById(R.id.dsNoTextView);
        waitFor(() -> dsNo.getText().toString().equals("7002"));
        int[] times = {R.id.garage_out_time_txt, R.id.pickup_time_txt, R.id.drop_time_txt, R.id.garage_in_time_txt};
        int[] kms = {R.id.garage_out_km_txt, R.id.pickup_km_txt, R.id.drop_km_txt, R.id.garage_in_km_txt};
        Calendar time = Calendar.getInstance();
        for (int i = 0; i < 4; i++) {
            ((TextView) ds.findViewById(times[i])).setText(AppUtils.setTripDate(time.getTime()));
            time.add(Calendar.HOUR_OF_DAY, 1);
            // i runs from 0 to 3, giving readings from 15000 up to 15030.
            type(ds, kms[i], String.valueOf(15000 + 10 * i));
        }
        return ds;
    }

    @Test
    public void manualDsIsSubmittedWithItsImageAndTheHomeReloads() throws IOException {
        signInDriver();
        // A separately built home screen, so the test can pause and resume it later.
        ActivityController<MainHomeActivity> homeController = Robolectric.buildActivity(MainHomeActivity.class).setup();
        ManualDSActivity ds = openManualDs(homeController.get());
        click(ds, R.id.add_ds_img);
        pickFromGallery(ds, true);
        waitFor(() -> "Document uploaded".equals(ShadowToast.getTextOfLatestToast()));
        // The DS image is recorded on 9002 with FileType "10".
        assertEquals("10", server.booking(9002).getAsJsonArray("Documents").get(0).getAsJsonObject().get("FileType").getAsString());

        click(ds, R.id.submitDSBtn);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("DS Upload Alert", ((TextView) confirm.findViewById(R.id.title_txt)).getText().toString());
        confirm.findViewById(R.id.yes).performClick();
        waitFor(ds::isFinishing);
        // 15030 is the last reading (15000 + 10 × 3), entered as the garage-in km.
        assertEquals("15030", server.booking(9002).getAsJsonObject("DS").get("GarageInKM").getAsString());
        assertTrue(MainHomeActivity.DS_SUBMITTED);

        int loads = server.served("Chauffuer/BookingList");
        // Resuming after a submitted DS reloads the list exactly once and clears the static flag.
        homeController.pause().resume();
        waitFor(() -> server.served("Chauffuer/BookingList") == loads + 1);
        assertFalse(MainHomeActivity.DS_SUBMITTED);
    }

    @Test
    public void manualDsRefusesTimesOutOfOrderAndAMissingDsImage() {
        ManualDSActivity ds = openManualDs(signInDriver());
        TextView pickUp = ds.findViewById(R.id.pickup_time_txt);
        String pickUpTime = pickUp.getText().toString();
        // Swapping the pickup and drop times puts the drop before the pickup.
        pickUp.setText(((TextView) ds.findViewById(R.id.drop_time_txt)).getText());
        ((TextView) ds.findViewById(R.id.drop_time_txt)).setText(pickUpTime);
        click(ds, R.id.submitDSBtn);
        assertEquals("Drop time can't be less then PickUp time", ShadowToast.getTextOfLatestToast());

        ((TextView) ds.findViewById(R.id.drop_time_txt)).setText(pickUp.getText());
        // With the times restored, validation moves on to the missing DS image.
        pickUp.setText(pickUpTime);
        click(ds, R.id.submitDSBtn);
        assertEquals("Please upload DS Image", ShadowToast.getTextOfLatestToast());
        // Neither refused submit sends the update request.
        assertEquals(0, server.served("Chauffuer/UpdateBookingData"));
    }

    @Test
    public void bookingAlertOnOpeningAcceptsWithYes() {
        MainHomeActivity home = signInDriver();
        // The alert shown on opening accepts 9001 with Yes, which moves row 2 to ACCEPTED.
        bookingAlert().findViewById(R.id.yes).performClick();
        waitFor(() -> server.booking(9001).get("IsAccepted").getAsInt() == 1 && state(home, 2).equals("ACCEPTED"));
    }
}
