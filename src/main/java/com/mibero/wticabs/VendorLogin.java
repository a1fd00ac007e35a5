/*
 * Signs a vendor in. init binds the id and password fields and wires the submit button to onClick,
 * which reads both fields and calls hitLoginService. That method builds the login URL from the
 * vendor id and the device's Firebase messaging token, shows a progress dialog and queues a POST
 * whose body carries the password. On a response whose code is "1", it stores the vendor session
 * in UserPreference, opens VendorHome and finishes itself. Any other code shows the server's
 * message, and empty, unparsable or failed responses show a toast.
 */
package com.mibero.wticabs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.mibero.model.VendorLoginModel;
import com.mibero.utils.UserPreference;
import com.mibero.utils.VolleySingleton;
import com.mibero.utils.WebService;

import java.util.HashMap;
import java.util.Map;

public class VendorLogin extends BaseActivity implements View.OnClickListener {
    EditText edtVendorID,edtVendorPass;
    Button btSubmit;
    ProgressDialog loaderDialog;
    VolleySingleton volleySingleton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_login);
        init();

    }

    private void init() {
        edtVendorID=(EditText)findViewById(R.id.et_vendorID);
        edtVendorPass=(EditText)findViewById(R.id.et_vendor_password);
        btSubmit=(Button)findViewById(R.id.bt_submit);
        btSubmit.setOnClickListener(this);

        loaderDialog = new ProgressDialog(VendorLogin.this);
        loaderDialog.setMessage("Please wait...");
        loaderDialog.setCancelable(false);

        volleySingleton = VolleySingleton.getInstance(VendorLogin.this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_submit:
                // Field text is sent exactly as typed; empty strings are not stopped here and go
                // to the server.
                hitLoginService(VendorLogin.this,edtVendorID.getText().toString(),edtVendorPass.getText().toString());
                break;
        }

    }

    public void hitLoginService(final Context context, final String userid, final String Password) {
        // FirebaseInstanceId.getToken can return null before a token has been generated; the value
        // is passed to the URL builder as returned.
        String url = WebService.getVendorLOGIN(userid, FirebaseInstanceId.getInstance().getToken());

        loaderDialog.show();

        // The password goes in the POST body, so it stays out of the URL and its logs
        StringRequest loginRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loaderDialog.dismiss();
                        try {
                            if (TextUtils.isEmpty(response)) {
                                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            Gson gson = new Gson();
                            VendorLoginModel vendorLoginModel = gson.fromJson(response, VendorLoginModel.class);
                            // Only the string "1", compared ignoring case, counts as success. A
                            // null code throws, and the catch below reports it as a parsing error.
                            if (vendorLoginModel.getCode().equalsIgnoreCase("1")) {
                                UserPreference userPreference = UserPreference.getInstance();
                                // Marks the vendor session as the active one and the regular user
                                // session as not logged in.
                                userPreference.setIsLogged(VendorLogin.this,false);
                                userPreference.setVendorIsLogged(VendorLogin.this,true);
                                // Appending an empty string stores the id and name as text
                                // whatever their type; a null value becomes the text "null".
                                userPreference.setVendorID(VendorLogin.this, vendorLoginModel.getVendorID()+"");
                                userPreference.setVendorName(VendorLogin.this, vendorLoginModel.getName()+"");
                                userPreference.setTOKEN(VendorLogin.this,vendorLoginModel.getToken());
                                // The typed login id is saved as the user id, and
                                // VendorDutyDetailActivity later sends it with the token when
                                // fetching booking details.
                                userPreference.setUserID(VendorLogin.this,userid);
                                Intent intent = new Intent(VendorLogin.this, VendorHome.class);
                                startActivity(intent);
                                // Finishing removes the login screen from the back stack, so
                                // pressing back in VendorHome does not return here.
                                finish();
                            } else {

                                Constants.showToast(VendorLogin.this, vendorLoginModel.getMsg());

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
                Constants.errorVolley(VendorLogin.this, error);
            } // Error listener
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("password", Password);
                return params;
            }
        };
        volleySingleton.addToRequestQueue(loginRequest);
    }
}
