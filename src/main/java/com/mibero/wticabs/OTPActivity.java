/*
 * When the screen opens, the OTP field is filled from the launching intent, and later from any
 * broadcast that arrives while the screen is in front. Verify checks that the trimmed text is not
 * empty, then sends a GET request through the shared Volley queue carrying the stored cab number,
 * the Firebase token, the device model, the OS release and the app version. The loader dialog is
 * shown before the request is queued and dismissed on the response and on the error callbacks. If
 * the response has code 1, its fields are written to UserPreference and MainHomeActivity replaces
 * the whole task; any other code toasts the server's message.
 */
package com.mibero.wticabs;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.mibero.messaging.MyAndroidFirebaseMsgService;
import com.mibero.model.OTPModel;
import com.mibero.utils.UserPreference;
import com.mibero.utils.VolleySingleton;
import com.mibero.utils.WebService;

/**
 * Verifies the OTP sent for the cab number HomeWTi stored. The OTP can come typed, in the "otp"
 * extra of the OTP notification, or in the OPT_ACTION broadcast while this screen is shown.
 */
public class OTPActivity extends BaseActivity {
    EditText edtOtp;
    ProgressDialog loaderDialog;
    VolleySingleton volleySingleton;

    /**
     * Overwrites whatever the driver has typed. Because it is registered only between onResume and
     * onPause, a broadcast sent while the screen is not in front does not reach it.
     */
    BroadcastReceiver otpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            edtOtp.setText(intent.getStringExtra("otp"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        edtOtp = (EditText) findViewById(R.id.et_otp);
        // This extra is present only when the screen is opened with an OTP, so a plain start
        // leaves the field empty.
        String otp = getIntent().getStringExtra("otp");
        if (otp != null) {
            edtOtp.setText(otp);
        }
        loaderDialog = new ProgressDialog(this);
        loaderDialog.setMessage("Please wait...");
        // The dialog cannot be dismissed by the user; only the response and error callbacks of
        // hitOtpService close it.
        loaderDialog.setCancelable(false);
        volleySingleton = VolleySingleton.getInstance(this);

        findViewById(R.id.bt_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces counts as empty and never reaches the
                // server.
                String otp = edtOtp.getText().toString().trim();
                if (otp.isEmpty()) {
                    Toast.makeText(OTPActivity.this, "Please enter OTP", Toast.LENGTH_SHORT).show();
                } else {
                    hitOtpService(OTPActivity.this, otp);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the receiver is registered at most once at any
        // time.
        registerAppReceiver(otpReceiver, MyAndroidFirebaseMsgService.OPT_ACTION);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(otpReceiver);
    }

    /**
     * On success the driver's session is stored (user id = cab number) and MainHomeActivity opens.
     */
    public void hitOtpService(final Context context, String otp) {
        // The cab number saved by the earlier screen; on success it also becomes the stored user
        // id.
        final String cabNo = UserPreference.getInstance().getCAB_NO(this);
        String url = WebService.getOTPVerify(cabNo, otp, FirebaseInstanceId.getInstance().getToken(),
                Build.MODEL, Build.VERSION.RELEASE, String.valueOf(SplashWTi.APP_VERSION));
        loaderDialog.show();
        StringRequest getRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loaderDialog.dismiss();
                        try {
                            // An empty body is treated as a failure before Gson sees it.
                            if (TextUtils.isEmpty(response)) {
                                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Malformed JSON throws here and lands in the catch below, which shows
                            // "parsing Error".
                            OTPModel model = new Gson().fromJson(response, OTPModel.class);
                            if (model.getCode() == 1) {
                                UserPreference p = UserPreference.getInstance();
                                p.setUserID(context, cabNo);
                                p.setTOKEN(context, model.getToken());
                                // Numeric ids are stored as strings by appending an empty string,
                                // so an id of 42 is stored as "42".
                                p.setALLOCATION_ID(context, model.getAllocationID() + "");
                                p.setCAB_ID(context, model.getCabID() + "");
                                p.setCAB_NO(context, model.getCabNo());
                                p.setCAB_TYPE(context, model.getCarType());
                                p.setMOBILNO(context, model.getMobileNo());
                                // The duty flag is true only for the exact string "1"; null or any
                                // other value gives false.
                                p.setONFFDuty(context, "1".equals(model.getIsOnDuty()));
                                // Clearing the vendor flag and setting the logged-in flag marks
                                // the stored session as a driver's.
                                p.setVendorIsLogged(context, false);
                                p.setIsLogged(context, true);
                                Intent intent = new Intent(context, MainHomeActivity.class);
                                // Clearing the task means Back from the home screen cannot return
                                // to the OTP or login screens.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            } else {
                                Constants.showToast(context, model.getMsg());
                            }
                        } catch (Exception e) {
                            loaderDialog.dismiss();
                            e.printStackTrace();
                            Toast.makeText(context, "parsing Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loaderDialog.dismiss();
                Constants.errorVolley(context, error);
            }
        });
        // The call returns at once; Volley runs one of the two listeners later on the main thread.
        volleySingleton.addToRequestQueue(getRequest);
    }
}
