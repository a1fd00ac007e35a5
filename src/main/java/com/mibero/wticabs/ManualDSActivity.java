/*
 * Collects a driver's duty slip for one booking and sends it to the server. onCreate loads the
 * booking detail into `model` and fills the header; each image tap records a target view and
 * FILE_TYPE, picks or shoots a photo, then uploads it on an AsyncTask. Successful uploads set the
 * four `*Uploaded` flags on the UI thread. Submit validates times, kilometres, amounts and those
 * flags, asks for confirmation, then posts the readings as JSON. The flags, `tempImageView`,
 * FILE_TYPE and `model` are shared across these steps, so the order of taps and callbacks matters.
 */
package com.mibero.wticabs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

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
import com.mibero.adapter.ImagePickActivityResultUtils;
import com.mibero.model.BookingDetailModel;
import com.mibero.utils.AppUtils;
import com.mibero.utils.SaveImage;
import com.mibero.utils.UserPreference;
import com.mibero.utils.VolleySingleton;
import com.mibero.utils.WebService;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ManualDSActivity extends BaseActivity {

    TextView dsNoTxtView, corporateTxtView, guestTxtView, reportingTimeTxtView, txtSelectGarageOutTime, txtSelectPickUpTime, txtSelectDropTime, txtSelectGarageInTime;
    /**
     * Null until the booking detail response is parsed; submission returns early and uploads fail
     * into their catch while it stays null.
     */
    BookingDetailModel model = null;

    EditText edtGarageOutKm, edtPickUpKm, edtDropKm, edtGarageInKm, edtParking, edtToll, edtInterState;
    /**
     * Last decoded or captured bitmap; uploadImage saves this to a temporary JPEG before posting
     * it.
     */
    Bitmap thumbnail;
    ProgressDialog loaderDialog;
    Context context;
    VolleySingleton volleySingleton;
    ImageView addDSImage, parkingImage, tollImage, taxImage;
    /**
     * Bound in initView and otherwise only ever assigned; the upload target is `tempImageView`
     * instead.
     */
    ImageView tempImage;
    static final String ApiID = "YOUR_API_ID";
    static final String ApiPassword = "YOUR_API_PASSWORD";
    /**
     * Static file-type code set by the image tap handlers and read by the upload task when it
     * runs, so a newer tap before an upload starts changes the code sent.
     */
    private static int FILE_TYPE;
    /**
     * The image view for the current pick; the result handlers draw into it and the upload task
     * resets it on failure.
     */
    ImageView tempImageView;
    String bookingId;
    String BASE_URL = "https://erp.example/api/Doc/UploadDsSupportingDocs";
    /**
     * Kept in a field because the camera result intent does not carry the path;
     * onCaptureImageResult reads the photo back from here.
     */
    private File photoFile;

    /**
     * Set only on the UI thread after the server reports status "true" for the matching file type;
     * read by hitUpdateBookingData to pair amounts with receipts.
     */
    private boolean tollImageUploaded = false;
    private boolean parkingImageUploaded = false;
    private boolean stateTaxImageUploaded = false;
    private boolean dsImageUploaded = false;

    Button submitDsBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_dsactivity);
        UserPreference pref = UserPreference.getInstance();
        String carNo = pref.getCAB_NO(this);
        String carType = pref.getCAB_TYPE(this);
        showCarNoAndTypeTopBar(carNo, carType);
        initView();
        // The loader must exist before hitStartDuty runs, since that method shows it before
        // queuing the request.
        loaderDialog = new ProgressDialog(this);
        loaderDialog.setMessage("Please wait...");
        loaderDialog.setCancelable(false);
        // The same booking id is used for the detail fetch, the submitted JSON and every image
        // upload.
        bookingId = getIntent().getStringExtra("bookingId");
        hitStartDuty(this, bookingId);
        loaderDialog.show();
    }


    private void initView() {
        context = this;
        volleySingleton = VolleySingleton.getInstance(this);
        dsNoTxtView = (TextView) findViewById(R.id.dsNoTextView);
        corporateTxtView = (TextView) findViewById(R.id.corporateTextView);
        guestTxtView = (TextView) findViewById(R.id.guestNameTextView);
        reportingTimeTxtView = (TextView) findViewById(R.id.reporTimeTextView);
        txtSelectGarageOutTime = (TextView) findViewById(R.id.garage_out_time_txt);
        txtSelectPickUpTime = (TextView) findViewById(R.id.pickup_time_txt);
        txtSelectDropTime = (TextView) findViewById(R.id.drop_time_txt);
        txtSelectGarageInTime = (TextView) findViewById(R.id.garage_in_time_txt);
        edtGarageOutKm = (EditText) findViewById(R.id.garage_out_km_txt);
        edtPickUpKm = (EditText) findViewById(R.id.pickup_km_txt);
        edtDropKm = (EditText) findViewById(R.id.drop_km_txt);
        edtGarageInKm = (EditText) findViewById(R.id.garage_in_km_txt);
        edtParking = (EditText) findViewById(R.id.parking_txt);
        edtToll = (EditText) findViewById(R.id.toll_txt);
        edtInterState = (EditText) findViewById(R.id.state_tax_txt);
        submitDsBtn = (Button) findViewById(R.id.submitDSBtn);
        addDSImage = (ImageView) findViewById(R.id.add_ds_img);
        parkingImage = (ImageView) findViewById(R.id.add_parking_img);
        tollImage = (ImageView) findViewById(R.id.add_toll_img);
        taxImage = (ImageView) findViewById(R.id.add_state_tax_img);
        tempImage = (ImageView) findViewById(R.id.temp_image);

        // Each of the four time labels opens the date-then-time picker chain and receives the
        // formatted result as its text.
        txtSelectGarageOutTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDate(txtSelectGarageOutTime);
            }
        });

        txtSelectPickUpTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDate(txtSelectPickUpTime);
            }
        });

        txtSelectDropTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDate(txtSelectDropTime);
            }
        });

        txtSelectGarageInTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDate(txtSelectGarageInTime);
            }
        });

        submitDsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hitUpdateBookingData(bookingId);
            }
        });

        //Image
        addDSImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each image tap stores its view and a file-type code; sendImageToOwnServer maps
                // 10 to the DS flag, 1 to toll, 2 to parking and 3 to state tax.
                tempImageView = addDSImage;
                FILE_TYPE = 10;
                selectImage();
            }
        });

        parkingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tempImageView = parkingImage;
                FILE_TYPE = 2;
                selectImage();
            }
        });

        tollImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tempImageView = tollImage;
                FILE_TYPE = 1;
                selectImage();
            }
        });

        taxImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tempImageView = taxImage;
                FILE_TYPE = 3;
                selectImage();
            }
        });
    }

    /**
     * Fetches the booking detail with a GET built from the stored user id and token, parses it
     * with Gson into `model`, and fills the four header labels.
     */
    public void hitStartDuty(final Context context, String bookingId) {
        UserPreference pref = UserPreference.getInstance();

        String userId = pref.getUserID(this);
        String token = pref.getTOKEN(this);

        String url = WebService.getBookingDetialApi(userId, token, bookingId);
        loaderDialog.show();

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                Log.e("BookingDetailResponce", s);

                loaderDialog.dismiss();
                try {
                    // An empty body leaves `model` null, so later submit taps do nothing and
                    // uploads fail.
                    if (TextUtils.isEmpty(s)) {
                        Toast.makeText(context, "Response Error", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Gson gson = new Gson();
                    // `model` is assigned before the labels are filled, so a failure while setting
                    // text still leaves the parsed booking in place for submission.
                    model = gson.fromJson(s, BookingDetailModel.class);

                    dsNoTxtView.setText("" + model.getDsNo());
                    corporateTxtView.setText(model.getCorporateName());
                    guestTxtView.setText(model.getGuestName());
                    reportingTimeTxtView.setText(AppUtils.getDate(model.getCabRequiredOn()));


                } catch (Exception e) {
                    loaderDialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(context, "parsing Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures are handed to Constants.errorVolley for reporting; `model`
                // stays as it was.
                loaderDialog.dismiss();
                Constants.errorVolley(context, volleyError);
            }
        });

        volleySingleton.addToRequestQueue(request);
    }

    /**
     * Checks run in a fixed order and the first failure shows a toast and returns: time labels
     * picked, kilometres entered, amount-and-image pairs, time order, DS image present, kilometre
     * order, then a 30-day span. Only when all pass is the JSON built and the confirmation shown.
     */
    public void hitUpdateBookingData(String bookingId) {
        // Nothing to submit until the booking detail has loaded
        if (model == null) {
            return;
        }

        String dsId = "" + model.getDsNo();

        String garageOutTimeStr = txtSelectGarageOutTime.getText().toString().trim();
        String pickUpTimeStr = txtSelectPickUpTime.getText().toString().trim();
        String dropTimeStr = txtSelectDropTime.getText().toString().trim();
        String garageInTimeStr = txtSelectGarageInTime.getText().toString().trim();
        String garageOutKmStr = edtGarageOutKm.getText().toString().trim();
        String pickUpKmStr = edtPickUpKm.getText().toString().trim();
        String dropKmStr = edtDropKm.getText().toString().trim();
        String garageInKmStr = edtGarageInKm.getText().toString().trim();
        String parkingStr = edtParking.getText().toString().trim();
        String tollStr = edtToll.getText().toString().trim();
        String interstateStr = edtInterState.getText().toString().trim();

        // A label still reading "Select Date Time" (case ignored) counts as not picked.
        if (garageOutTimeStr.equalsIgnoreCase("Select Date Time")) {
            Toast.makeText(context, "Select Garage Out Time", Toast.LENGTH_SHORT).show();
            return;
        }
        if (pickUpTimeStr.equalsIgnoreCase("Select Date Time")) {
            Toast.makeText(context, "Select PickUp Time", Toast.LENGTH_SHORT).show();
            return;
        }
        if (dropTimeStr.equalsIgnoreCase("Select Date Time")) {
            Toast.makeText(context, "Select Drop Time", Toast.LENGTH_SHORT).show();
            return;
        }
        if (garageInTimeStr.equalsIgnoreCase("Select Date Time")) {
            Toast.makeText(context, "Select GarageIn Time", Toast.LENGTH_SHORT).show();
            return;
        }
        if (AppUtils.isStringEmpty(garageOutKmStr)) {
            Toast.makeText(context, "Enter Garage Out Km", Toast.LENGTH_SHORT).show();
            return;
        }
        if (AppUtils.isStringEmpty(pickUpKmStr)) {
            Toast.makeText(context, "Enter PickUp Km", Toast.LENGTH_SHORT).show();
            return;
        }
        if (AppUtils.isStringEmpty(dropKmStr)) {
            Toast.makeText(context, "Enter Drop Km", Toast.LENGTH_SHORT).show();
            return;
        }
        if (AppUtils.isStringEmpty(garageInKmStr)) {
            Toast.makeText(context, "Enter GarageIn Km", Toast.LENGTH_SHORT).show();
            return;
        }


        // An amount and its receipt must come together: both empty or both present pass; an image
        // without an amount asks for the amount; an amount without an image asks for the image.
        // Parking and interstate tax follow the same rule.
        if (AppUtils.isStringEmpty(tollStr) && tollImageUploaded) {
            Toast.makeText(context, "Enter Toll amount", Toast.LENGTH_SHORT).show();
            return;
        } else if (!AppUtils.isStringEmpty(tollStr) && !tollImageUploaded) {
            Toast.makeText(context, "Please upload toll image", Toast.LENGTH_SHORT).show();
            return;
        }

        if (AppUtils.isStringEmpty(parkingStr) && parkingImageUploaded) {
            Toast.makeText(context, "Enter Parking amount", Toast.LENGTH_SHORT).show();
            return;
        } else if (!AppUtils.isStringEmpty(parkingStr) && !parkingImageUploaded) {
            Toast.makeText(context, "Please upload parking image", Toast.LENGTH_SHORT).show();
            return;
        }

        if (AppUtils.isStringEmpty(interstateStr) && stateTaxImageUploaded) {
            Toast.makeText(context, "Enter InterState Tax amount", Toast.LENGTH_SHORT).show();
            return;
        } else if (!AppUtils.isStringEmpty(interstateStr) && !stateTaxImageUploaded) {
            Toast.makeText(context, "Please upload Interstate tax image", Toast.LENGTH_SHORT).show();
            return;
        }

        // The label text written by setTime is parsed back with the Date(String) constructor, so
        // the format produced by AppUtils.setTripDate must stay readable by it.
        Calendar calGarageOut = Calendar.getInstance();
        Date dtGarageOut = new Date(garageOutTimeStr);
        calGarageOut.setTime(dtGarageOut);

        Calendar calPickUp = Calendar.getInstance();
        Date dtPickUp = new Date(pickUpTimeStr);
        calPickUp.setTime(dtPickUp);

        Calendar calDrop = Calendar.getInstance();
        Date dtDrop = new Date(dropTimeStr);
        calDrop.setTime(dtDrop);

        Calendar calGarageIn = Calendar.getInstance();
        Date dtGarageIn = new Date(garageInTimeStr);
        calGarageIn.setTime(dtGarageIn);

        // Equal times pass; each stage must be at or after the previous one: garage out, pickup,
        // drop, garage in.
        if (calPickUp.getTimeInMillis() < calGarageOut.getTimeInMillis()) {
            Toast.makeText(context, "PickUp time can't be less then GarageOut time", Toast.LENGTH_SHORT).show();
            return;
        }
        if (calDrop.getTimeInMillis() < calPickUp.getTimeInMillis()) {
            Toast.makeText(context, "Drop time can't be less then PickUp time", Toast.LENGTH_SHORT).show();
            return;
        }
        if (calGarageIn.getTimeInMillis() < calDrop.getTimeInMillis()) {
            Toast.makeText(context, "GarageIn time can't be less then Drop time", Toast.LENGTH_SHORT).show();
            return;
        }

        // The DS image is checked only after the times, so a time-order message appears first even
        // when the DS image is missing.
        if (!dsImageUploaded) {
            Toast.makeText(context, "Please upload DS Image", Toast.LENGTH_SHORT).show();
            return;
        }


        // Kilometres are compared as floats with the same at-or-after rule as the times; for
        // example out 100, pickup 100.5, drop 150 and in 160 pass.
        float floatgarageOutKmStr = Float.parseFloat(garageOutKmStr);
        float floatPickUpKmStr = Float.parseFloat(pickUpKmStr);
        float floatDropKmStr = Float.parseFloat(dropKmStr);
        float floatgarageInKmStr = Float.parseFloat(garageInKmStr);

        if (floatPickUpKmStr < floatgarageOutKmStr) {
            Toast.makeText(context, "PickUp Km can't be less then GarageOut Km", Toast.LENGTH_SHORT).show();
            return;
        }
        if (floatDropKmStr < floatPickUpKmStr) {
            Toast.makeText(context, "Drop Km can't be less then PickUp Km", Toast.LENGTH_SHORT).show();
            return;
        }
        if (floatgarageInKmStr < floatDropKmStr) {
            Toast.makeText(context, "GarageIn Km can't be less then Drop Km", Toast.LENGTH_SHORT).show();
            return;
        }


        // Whole-trip span in days: garage out to garage in of 45 hours is 162,000,000 ms, divided
        // by 86,400,000 gives 1.875 days; anything above 30.0 days is refused.
        float differnce = calGarageIn.getTimeInMillis() - calGarageOut.getTimeInMillis();
        float days = (differnce / (1000 * 60 * 60 * 24));

        if (days > 30f) {
            Toast.makeText(context, "Difference b/w GarageIn Time and GarageOut Time can't be more than 30 days",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // The raw trimmed strings are sent, not the parsed floats or dates, so the server receives
        // exactly what the labels and fields show.
        JSONObject jObjPostData = new JSONObject();
        try {


            jObjPostData.put("DSID", dsId);
            jObjPostData.put("BookingID", bookingId);
            jObjPostData.put("GarageOutTime", garageOutTimeStr);
            jObjPostData.put("GarageOutKM", garageOutKmStr);
            jObjPostData.put("PickupTime", pickUpTimeStr);
            jObjPostData.put("PickupKM", pickUpKmStr);
            jObjPostData.put("DropTime", dropTimeStr);
            jObjPostData.put("DropKM", dropKmStr);
            jObjPostData.put("GarageInTime", garageInTimeStr);
            jObjPostData.put("GarageInKM", garageInKmStr);
            jObjPostData.put("Toll", tollStr);
            jObjPostData.put("Parking", parkingStr);
            jObjPostData.put("Interstate", interstateStr);

            // Nothing is posted here; the request goes out only if the user presses Yes in the
            // confirmation dialog.
            dialogSubmit(context, jObjPostData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows a non-cancelable yes/no dialog; Yes closes it and posts the prepared JSON, No closes
     * it and leaves the form as entered.
     */
    public void dialogSubmit(Context context, final JSONObject jObjPostData) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_accept);
        TextView txtTitle = dialog.findViewById(R.id.title_txt);
        txtTitle.setText("DS Upload Alert");

        TextView txtMsg = dialog.findViewById(R.id.header_txt);
        txtMsg.setText("If all details are entered by you is correct, please press Yes.");

        Button yesBtn = dialog.findViewById(R.id.yes);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                submitFeedbacks(jObjPostData);
            }
        });
        Button noBtn = dialog.findViewById(R.id.no);
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posts the slip JSON to the update URL built from the stored allocation id, token and user
     * id; the response's numeric "Code" decides the outcome.
     */
    private void submitFeedbacks(final JSONObject jObjPostData) {
        UserPreference pref = UserPreference.getInstance();

        String token = pref.getTOKEN(this);
        String id = pref.getUserID(this);
        String allocationId = pref.getALLOCATION_ID(this);

        String url = WebService.UpdateBookingData(allocationId, token, id);
        loaderDialog.show();
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loaderDialog.dismiss();
                Log.e("BSResponse", "BSResponse: " + response);
                try {
                    int Code = response.getInt("Code");
                    // Code 0 marks the slip as submitted for MainHomeActivity through its static
                    // flag and closes this screen; any other code only shows the server's "Msg".
                    if (Code == 0) {

                        MainHomeActivity.DS_SUBMITTED = true;
                        Toast.makeText(context, response.getString("Msg"), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(context, response.getString("Msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loaderDialog.dismiss();
                // Only ServerError responses with a body are read; the body is decoded with its
                // declared charset, defaulting to UTF-8, and logged as JSON.
                NetworkResponse response = error.networkResponse;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        JSONObject obj = new JSONObject(res);

                        // getString throws JSONException when "message" is absent, which the catch
                        // below logs, so the object is logged only when that key exists.
                        obj.getString("message");
                        Log.e("Error: ", "" + obj);
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        };

        AddAddressJsonRequest jsonObjectRequest1 = new AddAddressJsonRequest(jObjPostData, url,
                responseListener, errorListener);
        VolleyNetworkRequest.getInstance(context).addToRequestQueue(jsonObjectRequest1);
    }

    /**
     * Opens a date picker on today's date; after a date is chosen, setTime asks for the time on
     * that day.
     */
    private void setDate(final TextView textView) {
        Calendar c = Calendar.getInstance();

        Calendar weekLess = Calendar.getInstance();
        weekLess.set(Calendar.DAY_OF_MONTH, weekLess.get(Calendar.DAY_OF_MONTH) - 7);

        // `month` is 0-based, matching Calendar.set; the new calendar keeps the current hour and
        // minute until setTime overwrites them.
        DatePickerDialog.OnDateSetListener listener = (view, year, month, dayOfMonth) -> {
            Calendar mNewCal = Calendar.getInstance();
            mNewCal.set(year, month, dayOfMonth);

            setTime(mNewCal, textView);

        };
        new DatePickerDialog(context, listener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Time picker starts at the calendar's hour and minute in 12-hour mode; on confirm it sets
     * hour and minute and writes the formatted date-time into the label.
     */
    private void setTime(final Calendar mNewCal, final TextView txt) {
        TimePickerDialog.OnTimeSetListener mTimeSetlistener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                mNewCal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                mNewCal.set(Calendar.MINUTE, minute);
                txt.setText(AppUtils.setTripDate(mNewCal.getTime()));
            }
        };

        TimePickerDialog tpd = new TimePickerDialog(context, mTimeSetlistener, mNewCal.get(Calendar.HOUR_OF_DAY),
                mNewCal.get(Calendar.MINUTE), false);
        tpd.show();
    }

    /**
     * Offers camera or gallery by comparing the tapped item's text, so changing either label
     * string requires changing the matching comparison.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library"};
        AlertDialog.Builder builder = new AlertDialog.Builder(ManualDSActivity.this);
        builder.setTitle("Add Photo");
        builder.setItems(items, new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (items[which].equals("Take Photo")) {
                            cameraIntent();
                        } else if (items[which].equals("Choose from Library")) {
                            galleryIntent();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        builder.show();
    }

    /**
     * Creates an empty file first and passes its content URI through the app's FileProvider
     * authority, so the camera writes the full photo there; request code 1 routes the result to
     * onCaptureImageResult.
     */
    private void cameraIntent() {
        String MANUFACTURER = Build.MANUFACTURER;
        String MODEL = Build.MODEL;

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            // Error occurred while creating the File
            ex.printStackTrace();
        }

        // If the file could not be created, no camera is opened and the pick simply ends.
        if (photoFile != null) {

            try{
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(ManualDSActivity.this,
                                "com.mibero.wticabs.provider",
                                photoFile));
                startActivityForResult(cameraIntent,1);
            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Request code 0 routes the chosen image to onSelectFromGalleryResult.
     */
    private void galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, leaving the image view and upload flags
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                onSelectFromGalleryResult(data);
            } else if (requestCode == 1) {
                onCaptureImageResult(data);
            }
        }
    }

    /**
     * Resolves the picked content URI to a file path through the MediaStore DATA column and
     * decodes that file into `thumbnail` before uploading.
     */
    private void onSelectFromGalleryResult(Intent data) {
        Uri uri = data.getData();
        String[] filePath = {MediaStore.Images.Media.DATA};

        Cursor cursor = getContentResolver().query(uri, filePath, null, null, null);
        cursor.moveToFirst();

        String imageURL = cursor.getString(cursor.getColumnIndex(filePath[0]));
        cursor.close();
        thumbnail = BitmapFactory.decodeFile(imageURL);
        tempImageView.setImageBitmap(thumbnail);

        uploadImage();
    }

    @SuppressWarnings("deprecation")
    private void onCaptureImageResult(Intent data) {
        // Reads the photo the camera wrote to `photoFile`, halves both sides and rotates it 90
        // degrees; for example 4000x3000 becomes 2000x1500, then 1500x2000.
        Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());

        // Halve the photo and turn it upright
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth()/2, bitmap.getHeight()/2, true);
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        thumbnail = Bitmap.createBitmap(scaled, 0, 0, scaled.getWidth(), scaled.getHeight(), matrix, true);
        tempImageView.setImageBitmap(thumbnail);

        uploadImage();
    }

    /**
     * Posts the camera's own file at full size instead of a saved copy of `thumbnail`.
     */
    private void uploadImageCamera() {
        try {
            File file = new File(photoFile.getAbsolutePath());
            postDocumentOnServerAsynTask1 mAysnc = new
                     postDocumentOnServerAsynTask1(this,file, model.getStartDateTime(),
                     ApiID, ApiPassword, bookingId, "" + model.getDsNo());

            mAysnc.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadImage() {
        // Cleared first so the path read below can only come from this save. If no path is set,
        // new File(null) throws NullPointerException, the catch logs it, nothing is uploaded and
        // the image goes back to the attach drawable.
        SaveImage.imagePath=null;
        // A drawable is present after either result handler sets the bitmap, so the picked image
        // is saved; otherwise the no_image drawable is saved instead.
        if (tempImageView.getDrawable() != null) {
            getSavedImage(thumbnail);
        } else {
            Drawable default_image = ResourcesCompat.getDrawable(getResources(), R.drawable.no_image, null);
            BitmapDrawable bitmapDrawable = (BitmapDrawable) default_image;
            getSavedImage(bitmapDrawable.getBitmap());
        }

        try {
            // If the booking detail has not loaded, `model` is null and the constructor call
            // throws here, which the catch handles the same way as a missing path.
            File file = new File(SaveImage.imagePath);
            postDocumentOnServerAsynTask1 mAysnc = new
                    postDocumentOnServerAsynTask1(this, file, model.getStartDateTime(),
                    ApiID, ApiPassword, bookingId, "" + model.getDsNo());

            mAysnc.execute();
        } catch (Exception e) {
            e.printStackTrace();
            // Nothing was uploaded, so the image is not shown as attached
            tempImageView.setImageBitmap(null);
            tempImageView.setImageResource(R.drawable.attached);
        }
    }

    /**
     * Runs one multipart upload off the UI thread with the loader shown; on any result other than
     * "true" it puts the attach drawable back on the current target view.
     */
    public class postDocumentOnServerAsynTask1 extends AsyncTask<Void, Void, String> {

        Context context;
        File file;
        String RentalDate, enc_user, enc_password, BookingID, FileType;

        /**
         * FileType receives the DS number but is not what gets uploaded; doInBackground sends the
         * static FILE_TYPE instead.
         */
        public postDocumentOnServerAsynTask1(Context context, File file, String RentalDate, String enc_user, String enc_password, String BookingID, String FileType) {
            this.context = context;
            this.file = file;
            this.RentalDate = RentalDate;
            this.enc_user = enc_user;
            this.enc_password = enc_password;
            this.BookingID = BookingID;
            this.FileType = FileType;
        }

        @Override
        protected void onPreExecute() {
            loaderDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            return sendImageToOwnServer(file, RentalDate, enc_user, enc_password, BookingID, FILE_TYPE);
        }

        @Override
        protected void onPostExecute(String result) {
            loaderDialog.dismiss();
            // Status starts as an empty string in sendImageToOwnServer, so a network or parse
            // exception also lands here and resets the image.
            if (!result.equals("true")) {
                tempImageView.setImageBitmap(null);
                tempImageView.setImageResource(R.drawable.attached);
            }
            super.onPostExecute(result);
        }
    }//postDocumentOnServerAsynTask1

    /**
     * Builds a browser-compatible multipart POST with the image and five text parts, then reads
     * "app_message" and "status" from the JSON reply. A "true" status sets the matching upload
     * flag on the UI thread, and either outcome toasts the message. The status string is returned,
     * or an empty string if anything throws first.
     */
    private String sendImageToOwnServer(File file, String RentalDate, String enc_user, String enc_password, String BookingID, Integer FileType) {

        HttpClient httpclient = null;
        HttpPost httpPost = null;
        HttpEntity mHttpEntity1 = null;
        String status = "";
        String full_url = BASE_URL + "/";
        try {

            httpclient = new DefaultHttpClient();
            httpPost = new HttpPost(full_url);

            MultipartEntityBuilder builders = MultipartEntityBuilder.create();
            builders.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            FileBody fileBody = new FileBody(file);
            builders.addPart("file", fileBody);
            Log.e("file", String.valueOf(file));
            builders.addPart("RentalDate", new StringBody(RentalDate, ContentType.TEXT_PLAIN));
            builders.addPart("enc_user", new StringBody(enc_user, ContentType.TEXT_PLAIN));
            builders.addPart("enc_password", new StringBody(enc_password, ContentType.TEXT_PLAIN));
            builders.addPart("BookingID", new StringBody(BookingID, ContentType.TEXT_PLAIN));
            builders.addPart("FileType", new StringBody(String.valueOf(FileType), ContentType.TEXT_PLAIN));

            mHttpEntity1 = builders.build();

            httpPost.setEntity(mHttpEntity1);
            HttpResponse response = httpclient.execute(httpPost);
            String responseAsString = EntityUtils.toString(response.getEntity());

            JSONObject jsonobject = new JSONObject(responseAsString);

            String msg = jsonobject.getString("app_message");
            status = jsonobject.getString("status");

            // Flags are set through runOnUiThread because this runs on the background thread while
            // hitUpdateBookingData reads them on the UI thread.
            if (status.equals("true")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // A code outside 10, 1, 2 and 3 still toasts success but sets no flag.
                        if (FileType == 10) {
                            dsImageUploaded = true;
                        } else if (FileType == 1) {
                            tollImageUploaded = true;
                        } else if (FileType == 2) {
                            parkingImageUploaded = true;
                        } else if (FileType == 3) {
                            stateTaxImageUploaded = true;
                        }

                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }else{
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }



        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The connection manager is shut down in every case, including after an exception.
            if (httpclient != null) {
                httpclient.getConnectionManager().shutdown();
            }
        }
        return status;
    }

    /**
     * Writes the bitmap as a JPEG at quality 50 named "temp" in the shared temp folder; an
     * IOException is only logged, leaving the saved path unset.
     */
    private void getSavedImage(Bitmap bitmap) {
        try {
            SaveImage.saveTemporaryImage(ManualDSActivity.this, bitmap, "temp", ImagePickActivityResultUtils.tempFolderName, "jpeg", Bitmap.CompressFormat.JPEG, 50, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes a unique JPEG in the app's external DCIM directory under the temp folder, creating the
     * folder if missing.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = "temp" + "_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        String path = getExternalFilesDir(
                Environment.DIRECTORY_DCIM).toString();

        File dir = new File(path, ImagePickActivityResultUtils.tempFolderName);

        if (!dir.exists()) {
            dir.mkdirs();
        }

        // createTempFile adds random digits between the timestamp prefix and ".jpg", so two photos
        // in the same second still get distinct files.
        File file = File.createTempFile(timeStamp, /* prefix */
                ".jpg", /* suffix */
                dir /* directory */
        );

        return file;
    }

}
