/*
 * Shows this cab's position in a waiting queue. checkQueueStatus runs once from initView and again
 * on every refresh tap. It sends the stored allocation ID and cab number, with the token and user
 * ID in the URL. On a Code of 0 it fills the update time, category queue, waiting ID, cab number
 * and car type views. Any other code, or a reply missing one of those fields, shows a message and
 * closes the screen, while a network error leaves the screen open.
 */
package com.mibero.wticabs;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import apis.AddAddressJsonRequest;
import apis.VolleyNetworkRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mibero.utils.UserPreference;
import com.mibero.utils.VolleySingleton;
import com.mibero.utils.WebService;

import org.json.JSONException;
import org.json.JSONObject;

public class QueueStatusActivity extends BaseActivity {

    Button refreshBtn;
    VolleySingleton volleySingleton;
    private Context context;
    ProgressDialog loaderDialog;
    /**
     * These views are looked up in initView and written only by the response listener in
     * checkQueueStatus.
     */
    TextView refreshTime, queueText, catQueue, cabNoText, carTypeText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_queue_status);
        context = this;
        initView();
    }

    private void initView() {
        loaderDialog = new ProgressDialog(this);
        loaderDialog.setMessage("Please wait...");
        loaderDialog.setCancelable(false);
        volleySingleton = VolleySingleton.getInstance(this);
        refreshBtn = findViewById(R.id.bt_refresh);
        refreshTime = findViewById(R.id.refresh_time);
        queueText = findViewById(R.id.queue_number);
        catQueue = findViewById(R.id.catg_queue_number);
        cabNoText = findViewById(R.id.driver_name);
        carTypeText = findViewById(R.id.car_type_name);
        // The first fetch starts only after every view has been found, because the response
        // listener writes to them.
        checkQueueStatus();

        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkQueueStatus();
            }
        });
    }


    private void checkQueueStatus() {
        UserPreference pref = UserPreference.getInstance();
        String allocationId = pref.getALLOCATION_ID(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AllocationID", allocationId);
            // The cab number is read from preferences and sent with the allocation ID, so the
            // server answers for this cab.
            jsonObject.put("CabNo", pref.getCAB_NO(context));
            Log.e("jsonObject", ":" + jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = WebService.getQueueStatusUrl(pref.getTOKEN(this), pref.getUserID(this));
        loaderDialog.show();
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(JSONObject response) {
                loaderDialog.dismiss();
                Log.e("BSResponse", "BSResponse: " + response);
                try {
                    // On success Msg is also shown as a toast, so every refresh shows one.
                    if (response.getInt("Code") == 0) {
                        Toast.makeText(context, response.getString("Msg"), Toast.LENGTH_SHORT).show();
                        // The fields are read one at a time. If a later field such as CabNo is
                        // missing, the views set before it keep their new values, then the catch
                        // closes the screen.
                        refreshTime.setText("Updated On: " + response.getString("CurrentTime"));
                        catQueue.setText(response.getString("CatgWaiting"));
                        queueText.setText(response.getString("WaitingID"));
                        cabNoText.setText(response.getString("CabNo"));
                        // The car type is wrapped in parentheses; for example a CarType of Sedan
                        // appears as "(Sedan)".
                        carTypeText.setText("(" + response.getString("CarType") + ")");
                    } else {
                        Toast.makeText(context, response.getString("Msg"), Toast.LENGTH_SHORT).show();
                        // Any non-zero Code closes the screen after showing the server's message.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Something went wrong. Please try later.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loaderDialog.dismiss();
                // A network error only reports and dismisses the loader, so the user can tap
                // refresh to try again.
                Constants.errorVolley(QueueStatusActivity.this, error);
            }
        };
        AddAddressJsonRequest request = new AddAddressJsonRequest(jsonObject, url, responseListener, errorListener);
        VolleyNetworkRequest.getInstance(context).addToRequestQueue(request);

    }
}
