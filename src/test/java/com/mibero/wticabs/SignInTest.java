/*
 * Drives driver and vendor sign-in through the app's screens against the in-memory booking server
 * in the inherited server field. It checks what UserPreference holds afterwards and which toast
 * the app shows. The server's served counters prove that a request never went out, and issuedOtp
 * reads the OTP the server generated for a cab. The last two tests follow failures: a session
 * token the server never issued, and a base URL under which no server path matches.
 */
package com.mibero.wticabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.volley.NetworkError;
import com.mibero.utils.UserPreference;
import com.mibero.utils.WebService;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Driver sign-in with the OTP, vendor sign-in, and how server errors end.
 */
public class SignInTest extends AppFlow {

    @Test
    public void driverSignsInWithTheIssuedOtpAndTheSessionIsStored() {
        MainHomeActivity home = signInDriver();
        UserPreference p = UserPreference.getInstance();
        // The expected values are the cab record fields that the server's ValidateOtp answer
        // copies (AllocationID, CabID, CarType, MobileNo, IsOnDuty), as the app stored them.
        assertEquals(CAB_NO, p.getUserID(home));
        // The token comes from the server's newSession, a random long in hex, so only its presence
        // can be checked.
        assertFalse(p.getTOKEN(home).isEmpty());
        assertEquals("501", p.getALLOCATION_ID(home));
        assertEquals("11", p.getCAB_ID(home));
        assertEquals("Sedan", p.getCAB_TYPE(home));
        assertEquals("9876543210", p.getMOBILNO(home));
        assertTrue(p.getONOFFDUTY(home));
        assertTrue(p.isLoggedIn(home));
        assertEquals(CAB_NO, home.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void emptyCabNumberOrOtpSendsNothing() {
        HomeWTi home = next(launch(), HomeWTi.class);
        // With the field left empty the app must refuse before any request, which the zero served
        // count for ValidateUser proves.
        click(home, R.id.bt_login);
        assertEquals("Please enter cab number", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.served("Login/ValidateUser"));

        type(home, R.id.et_cab_no, CAB_NO);
        click(home, R.id.bt_login);
        // A registered cab number gets a code-1 answer from ValidateUser, which lets the app move
        // on to the OTP screen.
        OTPActivity otp = next(home, OTPActivity.class);
        click(otp, R.id.bt_verify);
        assertEquals("Please enter OTP", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.served("Login/ValidateOtp"));
    }

    @Test
    public void refusedCabNumberAndWrongOtpShowTheServersMessage() {
        HomeWTi home = next(launch(), HomeWTi.class);
        // The server finds no cab with this number, so with a valid API key it answers code 0 with
        // the message that the toast must show; waitFor is needed because the answer arrives
        // asynchronously.
        type(home, R.id.et_cab_no, "XX00XX0000");
        click(home, R.id.bt_login);
        waitFor(() -> "This cab number is not registered".equals(ShadowToast.getTextOfLatestToast()));

        type(home, R.id.et_cab_no, CAB_NO);
        click(home, R.id.bt_login);
        OTPActivity otp = next(home, OTPActivity.class);
        // The server issues a zero-padded four-digit OTP, so this picks a code sure to differ from
        // it: an issued "4821" gets "0000", and an issued "0000" gets "0001".
        type(otp, R.id.et_otp, server.issuedOtp(CAB_NO).equals("0000") ? "0001" : "0000");
        click(otp, R.id.bt_verify);
        waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        // A refused OTP must leave no driver session behind.
        assertFalse(UserPreference.getInstance().isLoggedIn(otp));
    }

    @Test
    public void vendorSignsInAndAWrongPasswordIsRefused() {
        HomeWTi home = next(launch(), HomeWTi.class);
        click(home, R.id.txtVendorLogin);
        VendorLogin login = next(home, VendorLogin.class);
        // The server reads the password from the posted form body and answers "0" when it or the
        // user id differs from the vendor record.
        type(login, R.id.et_vendorID, "vendor1");
        type(login, R.id.et_vendor_password, "wrong");
        click(login, R.id.bt_submit);
        waitFor(() -> "Invalid user id or password".equals(ShadowToast.getTextOfLatestToast()));

        VendorHome vendorHome = signInVendor();
        UserPreference p = UserPreference.getInstance();
        assertTrue(p.isVendorLoggedIn(vendorHome));
        assertFalse(p.isLoggedIn(vendorHome));
        // VendorID and the title come from the vendor record that ValidateVendor returns with the
        // token.
        assertEquals("7", p.getVendorID(vendorHome));
        assertEquals("Mibero Travels", vendorHome.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aRefusedSessionSignsTheUserOutToHome() {
        MainHomeActivity home = signInDriver();
        // The server keeps its sessions by token, so a value it never issued gets a 401 on every
        // path outside its public list, such as the queue request made next.
        UserPreference.getInstance().setTOKEN(home, "expired");
        click(home, R.id.queueBtn);
        QueueStatusActivity queue = next(home, QueueStatusActivity.class);
        Intent signedOut = nextIntent(queue, HomeWTi.class);
        // The two flags make the home screen the only task left, so Back cannot return to a
        // signed-in screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, signedOut.getFlags());
        assertEquals("Authentication Failed", ShadowToast.getTextOfLatestToast());
        assertFalse(UserPreference.getInstance().isLoggedIn(home));
        assertEquals("", UserPreference.getInstance().getTOKEN(home));
    }

    @Test
    public void anotherServerErrorShowsTheDefaultMessage() {
        // Under the extra /v0 segment every path the server receives starts with v0/, fails its
        // path pattern and gets a 404 with a message body, which the app must treat as an unknown
        // error.
        WebService.URL = server.url() + "/v0";
        SplashWTi splash = launch();
        String message = splash.getString(R.string.default_error_message);
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        // After the error the splash must not move on to any screen.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        // a network error that came with no response at all
        ShadowToast.reset();
        // Both errorVolley overloads are checked, the second also taking a URL. Resetting the
        // toasts before each call makes the assertion see only the toast raised by that call.
        Constants.errorVolley(splash, new NetworkError());
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        Constants.errorVolley(WebService.URL, splash, new NetworkError());
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }
}
