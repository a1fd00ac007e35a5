/*
 * Startup screen that asks for background-location consent, checks the server's app version, and
 * then routes by login state. Stored consent skips the dialog on later launches, and Deny finishes
 * the activity. checkAppVersion requests the "ADR" version record; when Code is 0, initApp
 * compares the server version with APP_VERSION and shows a blocking or optional update dialog, or
 * moves on. showNextScreen waits 500 ms, then opens AlertOtpActivity for a logged-in user,
 * VendorHome for a logged-in vendor, or HomeWTi otherwise, and finishes the splash.
 */
package com.mibero.wticabs;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mibero.utils.CustomDialog;
import com.mibero.utils.UserPreference;
import com.mibero.utils.VolleySingleton;
import com.mibero.utils.WebService;

import org.json.JSONObject;

public class SplashWTi extends AppCompatActivity   {

    /**
     * This build's version number, compared with the server's AppVersion and sent with the OTP.
     */
    static final int APP_VERSION = 28;

    ProgressDialog loaderDialog;
    VolleySingleton volleySingleton;
    /**
     * Holds the update dialog currently shown, so the Remind Later handler can dismiss it.
     */
    CustomDialog alertCustomDialog;

    @Override
    protected void onCreate(Bundle savedInstanrceState) {
        super.onCreate(savedInstanrceState);
        setContentView(R.layout.splash_wti);
        loaderDialog = new ProgressDialog(this);
        loaderDialog.setMessage("Please wait...");
        loaderDialog.setCancelable(false);
        volleySingleton = VolleySingleton.getInstance(this);
        // Consent stored on an earlier launch skips the dialog and goes straight to the version
        // check.
        if (UserPreference.getInstance().isLocationAllowed(this)) {
            checkAppVersion();
        } else {
            showLocationAlert();
        }
    }

    public void showLocationAlert() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(false);
        alert.setTitle("Background Location Access");
        alert.setMessage("WTIPartner App collects location data of user to enable vehicle's tracking for safety purpose even when the app is closed or not in use. Please Allow to proceed further.");
        alert.setPositiveButton("Agree", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Consent is saved before the version check, so later launches skip this dialog.
                UserPreference.getInstance().setIsLocationAllowed(SplashWTi.this, true);
                checkAppVersion();
            }
        });
        alert.setNegativeButton("Deny", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deny stores nothing, so the dialog appears again on the next launch.
                dialog.cancel();
                finish();
            }
        });
        alert.show();
    }

    private void showNextScreen() {
        // Routing runs 500 ms after this call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UserPreference pref = UserPreference.getInstance();
                boolean isLogin = pref.isLoggedIn(SplashWTi.this);
                boolean isVedorLogin = pref.isVendorLoggedIn(SplashWTi.this);

                // The user login is checked first, so if both login flags are set the user path
                // wins over the vendor path.
                if (isLogin) {
                    Intent intent = new Intent(SplashWTi.this, AlertOtpActivity.class);
                    startActivity(intent);
                    // Each branch finishes the splash so that Back from the next screen does not
                    // return here.
                    finish();
                } else if (isVedorLogin) {
                    Intent intent = new Intent(SplashWTi.this, VendorHome.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(SplashWTi.this, HomeWTi.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, 500);
    }

    private void checkAppVersion() {
        String url = WebService.getAppVersion("ADR");
        loaderDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String serverResponse) {
                        loaderDialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(serverResponse);
                            // Only Code 0 carries a version to compare; any other code skips the
                            // update check and routes on.
                            if (object.getInt("Code") == 0) {
                                // AppVersion is parsed as a double, so "28" and "28.0" compare the
                                // same; a value that is not a number throws into the catch below.
                                double forceCode = Double.parseDouble(object.getString("AppVersion"));
                                String isForceUpdate = object.getString("Isforceupdate");
                                String msg = object.getString("Msg");
                                initApp(forceCode, isForceUpdate, msg);
                            } else {
                                showNextScreen();
                            }
                        } catch (Exception e) {
                            loaderDialog.dismiss();
                            e.printStackTrace();
                            Toast.makeText(SplashWTi.this, "parsing Error", Toast.LENGTH_SHORT).show();
                            showNextScreen();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loaderDialog.dismiss();
                        // Unlike a parse failure, a network error does not call showNextScreen.
                        Constants.errorVolley(SplashWTi.this, error);
                    }
                });
        volleySingleton.addToRequestQueue(stringRequest);
    }

    private void initApp(double forceCode, String isForceUdate, String msg) {
        double currentCode = APP_VERSION;
        // With APP_VERSION 28, a server version of 29 shows an update dialog, while 28 or 27.5
        // routes on. The flag must be exactly "Y" to force the update; "y", "N" or any other value
        // gives the optional dialog.
        if (currentCode < forceCode) {
            if (isForceUdate.equals("Y")) {
                // force update
                forceUpdateDialog(msg);
            } else {
                // Show popUp for next version
                noForceUpdateDialog(msg);
            }
        } else {
            showNextScreen();
        }
    }

    private void forceUpdateDialog(String msg) {
        alertCustomDialog = new CustomDialog(this, R.layout.custom_alert_dialog);
        alertCustomDialog.setCancelable(false);
        TextView head = alertCustomDialog.findViewById(R.id.tv_alert_head);
        TextView body = alertCustomDialog.findViewById(R.id.tv_alert_body);
        TextView btnYes = alertCustomDialog.findViewById(R.id.tv_yes_btn);
        TextView btnNo = alertCustomDialog.findViewById(R.id.tv_no_btn);
        head.setText("New Version Update!");
        body.setText(msg);
        // The force dialog offers only Update and cannot be cancelled, so startup cannot go past
        // it.
        btnNo.setVisibility(View.GONE);
        btnYes.setText("Update");

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the store listing for this app's own package name; the dialog stays up
                // underneath.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
            }
        });

        alertCustomDialog.show();
    }

    private void noForceUpdateDialog(String msg) {
        alertCustomDialog = new CustomDialog(this, R.layout.custom_alert_dialog);
        alertCustomDialog.setCancelable(false);
        TextView head = alertCustomDialog.findViewById(R.id.tv_alert_head);
        TextView body = alertCustomDialog.findViewById(R.id.tv_alert_body);
        TextView btnYes = alertCustomDialog.findViewById(R.id.tv_yes_btn);
        TextView btnNo = alertCustomDialog.findViewById(R.id.tv_no_btn);
        btnNo.setTextSize(14);
        btnYes.setTextSize(14);
        head.setText("New Version Update!");
        body.setText(msg);
        btnNo.setText("Remind Later");
        btnYes.setText("Update");

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remind Later routes on without storing anything, so the prompt returns on the
                // next launch while the server version is still higher.
                showNextScreen();
                alertCustomDialog.dismiss();
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same store link as the forced dialog; this button does not dismiss the dialog or
                // route on.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
            }
        });

        alertCustomDialog.show();
    }
}
