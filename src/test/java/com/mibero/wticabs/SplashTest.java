/*
 * Covers the splash screen's first steps: the background-location consent dialog, the app-version
 * check and where a stored session routes the app. Version tests edit server.data before
 * launching. The server answers AppVersion with a fresh copy of that record on each request, so
 * the edit decides what the splash receives. The session tests sign in first and then build a new
 * splash, which must skip the sign-in screens.
 */
package com.mibero.wticabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mibero.utils.UserPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The splash's consent, version check and routing.
 */
public class SplashTest extends AppFlow {

    @Test
    public void opensWithTheLocationConsentDialogAndDenyClosesTheApp() {
        // The activity is built here rather than through launch(), so the consent dialog stays
        // open for this test to answer.
        SplashWTi splash = Robolectric.buildActivity(SplashWTi.class).setup().get();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(consent.isShowing());
        assertEquals("Background Location Access", shadowOf(consent).getTitle().toString());

        consent.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the work the Deny click posted, so that isFinishing reflects
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertFalse(UserPreference.getInstance().isLocationAllowed(splash));
    }

    @Test
    public void agreeStoresConsentAndWithNoNewerVersionGoesToHome() {
        SplashWTi splash = launch();
        assertTrue(UserPreference.getInstance().isLocationAllowed(splash));
        next(splash, HomeWTi.class);
    }

    @Test
    public void forcedUpdateKeepsTheAppOnTheDialog() {
        // A version the app treats as newer, with the force flag set, must give a mandatory update
        // dialog.
        server.data.getAsJsonObject("appVersion").addProperty("AppVersion", "29");
        server.data.getAsJsonObject("appVersion").addProperty("Isforceupdate", "Y");
        SplashWTi splash = launch();
        // The consent dialog is also a Dialog, so the wait holds only once a different, later
        // dialog is the latest one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != ShadowAlertDialog.getLatestAlertDialog());
        Dialog update = ShadowDialog.getLatestDialog();
        // On a forced update the Remind Later button is hidden, leaving no way past the dialog.
        assertEquals(View.GONE, update.findViewById(R.id.tv_no_btn).getVisibility());

        update.findViewById(R.id.tv_yes_btn).performClick();
        Intent market = shadowOf(splash).getNextStartedActivity();
        assertEquals("market://details?id=com.mibero.wticabs", market.getDataString());
        // After opening the store link the dialog stays up, and no further screen is started.
        assertTrue(update.isShowing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void optionalUpdateRemindLaterGoesOn() {
        // A newer version with Isforceupdate left as the data file has it must give an update
        // dialog that can be put off.
        server.data.getAsJsonObject("appVersion").addProperty("AppVersion", "28.5");
        SplashWTi splash = launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != ShadowAlertDialog.getLatestAlertDialog());
        TextView remindLater = ShadowDialog.getLatestDialog().findViewById(R.id.tv_no_btn);
        assertEquals("Remind Later", remindLater.getText().toString());
        remindLater.performClick();
        next(splash, HomeWTi.class);
    }

    @Test
    public void signedInDriverGoesThroughAlertOtpToTheDriverHome() {
        signInDriver();
        SplashWTi splash = Robolectric.buildActivity(SplashWTi.class).setup().get();
        AlertOtpActivity alert = next(splash, AlertOtpActivity.class);
        // AlertOtpActivity must finish itself as it passes the driver on, so it does not stay on
        // the back stack.
        assertTrue(alert.isFinishing());
        next(alert, MainHomeActivity.class);
    }

    @Test
    public void signedInVendorGoesToVendorHome() {
        signInVendor();
        next(Robolectric.buildActivity(SplashWTi.class).setup().get(), VendorHome.class);
    }
}
