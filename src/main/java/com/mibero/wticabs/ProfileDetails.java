/*
 * Fetches and shows the signed-in vendor's profile. On creation it binds the layout, prepares a
 * progress dialog that cannot be cancelled, and sends a GET request whose URL is built from the
 * vendor ID, token and user ID stored in UserPreference. The response is parsed with Gson into a
 * ProfileDetailModel. A code of "1" fills the bound text views; any other code shows the server's
 * message. The dialog must exist before hitVendorService runs, because the request shows it and
 * every callback path dismisses it.
 */
package com.mibero.wticabs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.mibero.model.ProfileDetailModel;
import com.mibero.utils.UserPreference;
import com.mibero.utils.VolleySingleton;
import com.mibero.utils.WebService;
import com.mibero.wticabs.databinding.ProfileDetailLayoutBinding;

public class ProfileDetails extends BaseActivity {
    ProfileDetailLayoutBinding binding;
    ProgressDialog loaderDialog;
    VolleySingleton volleySingleton;

    @Override
    protected void onCreate(Bundle savedInstanseState) {
        super.onCreate(savedInstanseState);
        // The binding has to be assigned here, before any request starts, because setProfileData
        // writes through it when the response arrives.
        binding = DataBindingUtil.setContentView(this, R.layout.profile_detail_layout);
        showVenderName();
        showSliderIcon();
        loaderDialog = new ProgressDialog(this);
        loaderDialog.setMessage("Please wait...");
        loaderDialog.setCancelable(false);
        volleySingleton = VolleySingleton.getInstance(this);
        // Called last so that the dialog and the request queue it relies on are already set up.
        hitVendorService(ProfileDetails.this);
    }

    public void hitVendorService(final Context context) {
        UserPreference pref = UserPreference.getInstance();
        String url = WebService.getVendorProfile(pref.getVendorID(this), pref.getTOKEN(this), pref.getUserID(this));
        loaderDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String serverResponse) {
                        loaderDialog.dismiss();
                        try {
                            // An empty body is reported as a generic error and never reaches Gson.
                            if (TextUtils.isEmpty(serverResponse)) {
                                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Gson gson = new Gson();
                            ProfileDetailModel Peofile = gson.fromJson(serverResponse, ProfileDetailModel.class);
                            // Success is only the code string "1", compared without regard to
                            // case; any other code shows the server's Msg instead of profile data.
                            if (Peofile.getCode().equalsIgnoreCase("1")) {
                                setProfileData(Peofile);
                            } else {//Error
                                Constants.showToast(ProfileDetails.this, Peofile.getMsg());
                            }
                        } catch (Exception e) {
                            // Reached by any exception while parsing the body or filling the
                            // views, so a malformed body ends as a "parsing Error" toast.
                            loaderDialog.dismiss();
                            e.printStackTrace();
                            Toast.makeText(context, "parsing Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loaderDialog.dismiss();
                        Constants.errorVolley(ProfileDetails.this, error);
                    }
                });
        volleySingleton.addToRequestQueue(stringRequest);
    }

    private void setProfileData(ProfileDetailModel peofile) {
        // Each value is shown after a colon and two spaces; a null getter result appears as the
        // text "null" through string concatenation.
        binding.txtVendorName.setText(":  " + peofile.getVenderName());
        binding.txtBankAccontNo.setText(":  " + peofile.getAccountNo());
        binding.txtEmailID.setText(":  " + peofile.getEmailID());
        binding.txtIfscCode.setText(":  " + peofile.getIFSCCode());
        binding.txtpanNo.setText(":  " + peofile.getPanNo());
        binding.txtName.setText(":  " + peofile.getName());
        binding.txtPhone.setText(":  " + peofile.getPrimContact());
        binding.txtCity.setText(":  " + peofile.getCity());
    }
}
