/*
 * Feeds push messages straight into the app's Firebase messaging service and checks what follows:
 * the notification posted, the intent it would open, and what the screen showing at the time does.
 * Each message is a data bundle whose type selects the path: "1" carries an OTP and "2" a booking.
 * In the background, a message with no type posts nothing.
 */
package com.mibero.wticabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.mibero.messaging.MyAndroidFirebaseMsgService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * Push messages reach the OTP screen and the driver's home.
 */
public class PushTest extends AppFlow {

    private static void push(String type, String otp) {
        Bundle data = new Bundle();
        data.putString("type", type);
        data.putString("title", "WTi");
        data.putString("text", "message");
        data.putString("OTP", otp);
        // The RemoteMessage is built from the bundle and passed to onMessageReceived directly,
        // with no delivery through Firebase.
        Robolectric.setupService(MyAndroidFirebaseMsgService.class).onMessageReceived(new RemoteMessage(data));
    }

    private static Notification latestNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first posted notification; each test posts at most one before reading it.
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void otpMessageNotifiesAndFillsTheShownOtpScreen() {
        HomeWTi home = next(launch(), HomeWTi.class);
        type(home, R.id.et_cab_no, CAB_NO);
        click(home, R.id.bt_login);
        OTPActivity otpScreen = next(home, OTPActivity.class);

        // The OTP screen is already open when the message arrives: the notification's intent
        // targets OTPActivity with the code as its "otp" extra, and the open screen's field is
        // filled as well.
        push("1", "4711");
        Intent opened = shadowOf(latestNotification().contentIntent).getSavedIntent();
        assertEquals(OTPActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("4711", opened.getStringExtra("otp"));
        EditText otpField = otpScreen.findViewById(R.id.et_otp);
        waitFor(() -> otpField.getText().toString().equals("4711"));

        // Opening that intent as a fresh screen also shows the code in the field.
        OTPActivity fromNotification = Robolectric.buildActivity(OTPActivity.class, opened).setup().get();
        assertEquals("4711", ((EditText) fromNotification.findViewById(R.id.et_otp)).getText().toString());
    }

    @Test
    public void bookingMessageInTheForegroundShowsTheBookingAlert() {
        signInDriver();
        // The alert shown at sign-in is dismissed, so the next alert found is the one for this
        // push.
        bookingAlert().dismiss();

        push("2", null);
        Dialog alert = bookingAlert();
        // There are two AlertDetails requests, one at sign-in and one for this push; answering yes
        // accepts 9001 and fetches the booking list a second time.
        assertEquals(2, server.served("Chauffuer/AlertDetails"));
        String text = ((TextView) alert.findViewById(R.id.header_bookin_txt)).getText().toString();
        assertTrue(text, text.startsWith("New booking WTI-9001\r\nPickup: Terminal 3"));
        alert.findViewById(R.id.yes).performClick();
        waitFor(() -> server.booking(9001).get("IsAccepted").getAsInt() == 1);
        waitFor(() -> server.served("Chauffuer/BookingList") == 2);
    }

    @Test
    public void bookingMessageInTheBackgroundNotifiesWithTheSplash() {
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
                "com.mibero.wticabs", 1, new String[0]);
        // Marking the only running process as cached makes the app count as being in the
        // background.
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager activityManager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setProcesses(Collections.singletonList(background));

        // a message without a type is left alone
        push(null, null);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        push("2", null);
        // In the background, the notification opens the splash screen instead of showing the
        // booking alert.
        Intent opened = shadowOf(latestNotification().contentIntent).getSavedIntent();
        assertEquals(SplashWTi.class.getName(), opened.getComponent().getClassName());
    }
}
