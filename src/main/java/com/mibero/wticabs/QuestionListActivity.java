/*
 * Loads a list of questions into a RecyclerView and sends back the user's answers. hitQuestionList
 * runs from initView, removes backslashes from the response, reads its "Result" field as text, and
 * maps that array with Gson to GetQuestionList items held by a new QuestionListAdapter. The submit
 * button calls getData, which needs every item to have a selection and builds a body holding the
 * stored allocation ID and one QuestionID/Answer pair per question. submitFeedbacks sends that
 * body, and a Code of 0 closes the screen. questionListAdapter is the state shared by loading and
 * submitting, and it stays null until a list has loaded.
 */
package com.mibero.wticabs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apis.AddAddressJsonRequest;
import apis.VolleyNetworkRequest;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mibero.adapter.QuestionListAdapter;
import com.mibero.model.GetQuestionList;
import com.mibero.utils.UserPreference;
import com.mibero.utils.VolleySingleton;
import com.mibero.utils.WebService;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionListActivity extends BaseActivity {

    RecyclerView questionListView;
    VolleySingleton volleySingleton;
    private Context context;
    ProgressDialog loaderDialog;
    QuestionListAdapter questionListAdapter;
    Button submitBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list);
        // The context field must be set before initView, because the adapter, toasts and error
        // handler all use it.
        context = this;
        initView();
    }

    private void initView() {
        loaderDialog = new ProgressDialog(this);
        loaderDialog.setMessage("Please wait...");
        loaderDialog.setCancelable(false);
        volleySingleton = VolleySingleton.getInstance(this);
        questionListView = findViewById(R.id.questionListView);
        submitBtn = findViewById(R.id.submitBtn);
        // The layout manager is attached before any adapter, so the list can render as soon as
        // hitQuestionList sets one.
        questionListView.setLayoutManager(new LinearLayoutManager(context));
        // The load starts before the click listener is attached; a tap that arrives before the
        // response is stopped by the null check in getData.
        hitQuestionList();

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
    }

    public void hitQuestionList() {

        final UserPreference pref = UserPreference.getInstance();
        String url = WebService.getQuestionList(pref.getTOKEN(this), pref.getUserID(this));
        loaderDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String serverResponse) {
                        // Every backslash is removed from the raw body before parsing, so escaped
                        // characters in the text reach the JSON parser without their escapes.
                        String response = serverResponse.replace("\\", "");
                        loaderDialog.dismiss();
                        Log.e("response", " : " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString returns the "Result" value as text even when it is a
                            // nested array, and JSONArray then parses that text; this handles
                            // Result arriving either as an array or as a string holding one.
                            String listString = jsonObject.getString("Result");
                            JSONArray array = new JSONArray(listString);

                            if (TextUtils.isEmpty(response)) {
                                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            Gson gson = new Gson();
                            // The TypeToken keeps the generic List<GetQuestionList> type for Gson;
                            // Gson builds an ArrayList for a List target, which is why the cast on
                            // the next line holds.
                            Type Typelist = new TypeToken<List<GetQuestionList>>() {}.getType();
                            ArrayList<GetQuestionList> questionList = (ArrayList<GetQuestionList>) gson.fromJson("" + array, Typelist);
                            // Every successful load creates a new adapter, and getData reads the
                            // answers from whichever adapter is current.
                            questionListAdapter = new QuestionListAdapter(context, questionList);
                            questionListView.setAdapter(questionListAdapter);

                        } catch (Exception e) {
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
                        Constants.errorVolley(context, error);
                    }
                });
        volleySingleton.addToRequestQueue(stringRequest);
    }


    private void getData() {
        // Nothing to submit until the question list has loaded
        if (questionListAdapter == null) {
            return;
        }

        // The adapter's items carry the user's choices, which getSelected returns.
        ArrayList<GetQuestionList> list = questionListAdapter.getData();
        UserPreference pref = UserPreference.getInstance();
        String allocationId = pref.getALLOCATION_ID(this);
        JSONObject jsonObject = new JSONObject();
        boolean allAnswered = true;
        try {
            // The allocation ID stored in preferences goes into the body as AllocationID, beside
            // the answers.
            jsonObject.put("AllocationID", allocationId);

            JSONArray jsonArray = new JSONArray();
            // The loop stops at the first unanswered item. For example, with three questions where
            // the second has no answer, the array holds only the first pair, one toast appears,
            // and nothing is sent.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getSelected().isEmpty()) {
                    allAnswered = false;
                    Toast.makeText(context, "Please answer all the questions first.", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    JSONObject object = new JSONObject();
                    object.put("QuestionID", list.get(i).getQuestionId());
                    object.put("Answer", list.get(i).getSelected());
                    jsonArray.put(object);
                }
            }
            jsonObject.put("QuestionAndAnswer", jsonArray);
            Log.e("jsonObject", ":" + jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only a list with every question answered is sent.
        if (allAnswered) {
            submitFeedbacks(jsonObject);
        }

    }


    private void submitFeedbacks(JSONObject jsonObject) {
        UserPreference pref = UserPreference.getInstance();
        // The token and user ID travel in the URL; the answers travel in the JSON body.
        String url = WebService.getQuestionAnswerUrl(pref.getTOKEN(this), pref.getUserID(this));

        loaderDialog.show();
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loaderDialog.dismiss();
                Log.e("BSResponse", "BSResponse: " + response);
                try {
                    // Success on this endpoint is the integer Code 0, unlike the "1" string that
                    // ProfileDetails checks.
                    if (response.getInt("Code") == 0) {
                        Toast.makeText(context, response.getString("Msg"), Toast.LENGTH_SHORT).show();
                        // The screen closes only on success; any other code shows Msg and keeps
                        // the answers on screen so the user can submit again.
                        finish();
                    } else {
                        Toast.makeText(context, "" + response.getString("Msg"), Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    // A reply missing Code or Msg is only printed, with no message to the user.
                    e.printStackTrace();
                }

            }
        };


        // A server-error body is decoded and logged. The user gets the error message, and the
        // screen stays open.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                loaderDialog.dismiss();

                NetworkResponse response = error.networkResponse;
                // Only a ServerError that carries a response body is decoded, using the charset
                // from its headers or UTF-8 if none is given; the object is logged only when it
                // contains a "message" field, because getString throws before the log call
                // otherwise.
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        JSONObject obj = new JSONObject(res);
                        String message = obj.getString("message");
                        Log.e("Error: ", "" + obj);
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        // returned data is not JSONObject?
                        e2.printStackTrace();
                    }
                }
                // Every error, decoded or not, is reported through Constants.errorVolley.
                Constants.errorVolley(context, error);

            }
        };


        AddAddressJsonRequest request = new AddAddressJsonRequest(jsonObject, url, responseListener, errorListener);
        // The answers go through VolleyNetworkRequest's queue, not the volleySingleton queue used
        // to load the questions.
        VolleyNetworkRequest.getInstance(context).addToRequestQueue(request);

    }

}
