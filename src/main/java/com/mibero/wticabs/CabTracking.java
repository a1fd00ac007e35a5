/*
 * Shows the vendor's cabs in a vertical list, fetched with one GET when the screen opens. The URL
 * is built from the vendor ID, token and user ID saved in UserPreference. The reply is parsed into
 * CabListModel and, when its Code is "1", handed to CabTrackingListAdapter. The progress dialog is
 * shown before the request is queued and is dismissed on every reply and error path.
 */
package com.mibero.wticabs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.mibero.adapter.CabTrackingListAdapter;
import com.mibero.model.CabListModel;
import com.mibero.utils.UserPreference;
import com.mibero.utils.VolleySingleton;
import com.mibero.utils.WebService;

/**
 * The vendor's cabs with their status and when each was last seen.
 */
public class CabTracking extends BaseActivity {
    RecyclerView recyCabList;
    ProgressDialog loaderDialog;
    VolleySingleton volleySingleton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cab_tracking);
        showVenderName();
        showSliderIcon();
        recyCabList = (RecyclerView) findViewById(R.id.recyCabList);
        recyCabList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The dialog cannot be cancelled, so it blocks the screen until the reply handler or the
        // error listener dismisses it.
        loaderDialog = new ProgressDialog(this);
        loaderDialog.setMessage("Please wait...");
        loaderDialog.setCancelable(false);
        volleySingleton = VolleySingleton.getInstance(this);
        hitCabTrackingList(this);
    }

    public void hitCabTrackingList(final Context context) {
        UserPreference userPreference = UserPreference.getInstance();
        String url = WebService.getVendorCarTrackingList(userPreference.getVendorID(this), userPreference.getTOKEN(this), userPreference.getUserID(this));
        loaderDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loaderDialog.dismiss();
                try {
                    // An empty body only shows a plain Error toast, and the list keeps whatever
                    // adapter it had.
                    if (TextUtils.isEmpty(response)) {
                        Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A body without Code makes getCode() null; that NullPointerException and any
                    // JSON syntax error both land in the catch below as "parsing Error".
                    CabListModel model = new Gson().fromJson(response, CabListModel.class);
                    if (model.getCode().equalsIgnoreCase("1")) {
                        // Each successful reply replaces the previous adapter with a fresh one.
                        recyCabList.setAdapter(new CabTrackingListAdapter(context, model.getCabList()));
                    } else {
                        // Any other Code shows the server's Msg instead.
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
        volleySingleton.addToRequestQueue(stringRequest);
    }
}
