/*
 * Takes a cab number, rejects a blank one, and sends it with the device's Firebase token in a GET
 * login request. A reply with code 1 stores the number and opens OTPActivity; any other code shows
 * the server's message.
 */
package com.mibero.wticabs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import com.mibero.model.OTPModel;
import com.mibero.utils.UserPreference;
import com.mibero.utils.VolleySingleton;
import com.mibero.utils.WebService;

/**
 * Driver sign-in with the cab number: the server sends an OTP, which OTPActivity verifies. Vendors
 * sign in through VendorLogin instead.
 */
public class HomeWTi extends BaseActivity implements View.OnClickListener {
    /**
     * The loader and the Volley queue are set up once in onCreate and used by each login request.
     */
    EditText edtCabNo;
    ProgressDialog loaderDialog;
    VolleySingleton volleySingleton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_wti);
        edtCabNo = (EditText) findViewById(R.id.et_cab_no);
        findViewById(R.id.bt_login).setOnClickListener(this);
        findViewById(R.id.txtVendorLogin).setOnClickListener(this);

        loaderDialog = new ProgressDialog(this);
        loaderDialog.setMessage("Please wait...");
        loaderDialog.setCancelable(false);
        volleySingleton = VolleySingleton.getInstance(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves both the login button and the vendor link, which are told apart by
        // view id.
        switch (v.getId()) {
            case R.id.bt_login:
                String cabNo = edtCabNo.getText().toString().trim();
                // Only a blank entry, after trimming, is rejected here; the number's format is
                // left to the server.
                if (cabNo.isEmpty()) {
                    Toast.makeText(this, "Please enter cab number", Toast.LENGTH_SHORT).show();
                } else {
                    hitLoginService(this, cabNo);
                }
                break;
            case R.id.txtVendorLogin:
                startActivity(new Intent(this, VendorLogin.class));
                break;
        }
    }

    /**
     * On success the cab number is kept, so that OTPActivity can verify it even when opened from
     * the OTP notification.
     */
    public void hitLoginService(final Context context, final String cabNo) {
        // The Firebase registration token is read at the moment of the tap and sent along with the
        // cab number.
        String url = WebService.getLOGIN(cabNo, FirebaseInstanceId.getInstance().getToken());
        loaderDialog.show();
        StringRequest getRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loaderDialog.dismiss();
                        try {
                            if (TextUtils.isEmpty(response)) {
                                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            OTPModel model = new Gson().fromJson(response, OTPModel.class);
                            // Here the code is parsed as a number, unlike the string codes
                            // compared on the other screens.
                            if (model.getCode() == 1) {
                                UserPreference.getInstance().setCAB_NO(context, cabNo);
                                Constants.showToast(context, model.getMsg());
                                startActivity(new Intent(context, OTPActivity.class));
                            } else {
                                Constants.showToast(context, model.getMsg());
                            }
                        } catch (Exception e) {
                            // The loader was already dismissed at the top of onResponse, so this
                            // second dismiss changes nothing.
                            loaderDialog.dismiss();
                            e.printStackTrace();
                            Toast.makeText(context, "parsing Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors are reported through Constants.errorVolley after the
                // loader is closed.
                loaderDialog.dismiss();
                Constants.errorVolley(context, error);
            }
        });
        volleySingleton.addToRequestQueue(getRequest);
    }
}
