/*
 * Lets a driver attach an amount and a photo to one charge of the current booking and upload them,
 * or close out the booking with a location reading. Charges arrive as the "list" intent extra and
 * fill a spinner, and the chosen item sets selectedChargeModel and prefills the amount. Submit
 * writes the picked picture, or a bundled placeholder, to a temporary JPEG through SaveImage.
 * postDocumentOnServerAsynTask1 then posts it as multipart form data off the main thread and, on a
 * "true" status, opens the charge list screen with the charges sent so far. Cancel runs search(),
 * which waits up to ten seconds for a GPS reading and then reports booking status "5" with that
 * reading or the last stored location; loaderDialog is shared by both flows.
 */
package com.mibero.wticabs;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;

import com.mibero.adapter.CustomSpinnerAmountAdapter;
import com.mibero.adapter.ImagePickActivityResultUtils;
import com.mibero.model.AmountModel;
import com.mibero.model.BookingDetailModel;
import com.mibero.model.UpdateChargeListDisplayModel;
import com.mibero.utils.SaveImage;
import com.mibero.utils.UserPreference;
import com.mibero.utils.VolleySingleton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import location.DataBaseLocation;
import location.MyLocation;
import location.MyLocationService;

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
import org.json.JSONObject;

public class AddUpdateChargesActivity extends BaseActivity {

    /**
     * Charges from the "list" intent extra. When this is null the spinner gets no adapter and
     * selectedChargeModel stays null, so submit ends in its catch branch with the error toast.
     */
    ArrayList<AmountModel> chargeList;
    String chargeName;
    String ChargeName;
    private final int GALLERY = 1, CAMERA = 2;
    /**
     * Latest picked or captured bitmap. Submit uses it only when the ImageView has a drawable,
     * which it gains only through the two picker result handlers.
     */
    Bitmap thumbnail;
    static final String ApiID = "YOUR_API_ID";
    static final String ApiPassword = "YOUR_API_PASSWORD";
    ImageView uplaodImage;
    String BASE_URL = "https://api.example/api/Doc/UploadDsSupportingDocs";
    Button submitButton;
    Button cancelButton;
    EditText et_amount;
    Spinner spinnerLayout;
    int mPosition;
    File mFile;
    /**
     * Charge currently chosen in the spinner. Submit reads it, doInBackground reads its ID again
     * when it runs, and it is changed after the server replies.
     */
    AmountModel selectedChargeModel;
    UpdateChargeListDisplayModel amountModel;
    private static final String IMAGE_DIRECTORY = "/demonuts";
    /**
     * Charges uploaded while this activity lives, one entry per charge ID, passed whole to the
     * next screen after each successful upload.
     */
    ArrayList<AmountModel> nextPageChargeList;
    String spinnerListData;
    Boolean isSelecte = true;
    VolleySingleton volleySingleton;
    BookingDetailModel model = null;
    /**
     * Shared progress dialog: the upload task and search() show it, and onLocationChanged swaps in
     * a new instance that is never shown, so later dismiss calls act on the newest one.
     */
    ProgressDialog loaderDialog;
    String bookingId = "";
    String chargeID;
    int charge_id;
    BookingDetailModel bookingDetailModel;


    String path;
    String mAmount;
    String amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_update_charges);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A VM policy built with no detect options turns off the VM policy checks for the
            // process, including the default file URI exposure check on Android N and later.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        nextPageChargeList = new ArrayList<>();

        // requestPermissions returns at once, so onCreate carries on before the user answers the
        // prompt.
        checkPermissionForAll();

        UserPreference pref = UserPreference.getInstance();
        String carNo = pref.getCAB_NO(this);
        String carType = pref.getCAB_TYPE(this);
        showCarNoAndTypeTopBar(carNo, carType);

        loaderDialog = new ProgressDialog(this);
        loaderDialog.setMessage("Please wait...");
        loaderDialog.setCancelable(false);
        volleySingleton =VolleySingleton.getInstance(this);
        Bundle extras = getIntent().getExtras();
        chargeList = getIntent().getParcelableArrayListExtra("list");
        getIntent().getStringExtra("bookingId");

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        String chargeName = prefs.getString("chargeName","");
        amount = prefs.getString("amount","");
        chargeID = prefs.getString("chargeID","");
        spinnerListData = prefs.getString("spinnerListData", "");

        // Booking read from stored preferences; its ID, start time and auth type ID feed both the
        // upload and the status update.
        bookingDetailModel = UserPreference.getInstance().getBookingModel(this);
        bookingDetailModel.getStartDateTime();
        bookingDetailModel.getAuthTypeName();


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mAmount = bundle.getString("amount");
        }

        initView();
    }


    void checkPermissionForAll() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS = {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

            // Location, camera and storage are requested together only when at least one of them
            // is not granted, with request code 1.
            if (!hasPermissions(AddUpdateChargesActivity.this, PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
            }
        }

    }

    /**
     * Returns false at the first permission not granted. Below API 23, with a null context or
     * array, or with an empty array, it returns true without checking.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public void initView() {
        et_amount = (EditText) findViewById(R.id.et_amount);

        spinnerLayout = (Spinner) findViewById(R.id.spinner);

        submitButton = (Button) findViewById(R.id.submitBtn);
        cancelButton = (Button) findViewById(R.id.cancelBtn);
        uplaodImage = (ImageView) findViewById(R.id.uplaodImage);
        // Resource ID 0 clears the image, so getDrawable() stays null until a picture is picked;
        // submit relies on this to choose between the picked photo and the placeholder.
        uplaodImage.setImageResource(0);
        uplaodImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                    // Only an exactly empty field is rejected; any other text, such as spaces,
                    // passes and is later stored on the selected charge.
                    if (et_amount.getText().toString().equalsIgnoreCase("")) {
                        Toast.makeText(AddUpdateChargesActivity.this, "Please Fill Amount First", Toast.LENGTH_SHORT).show();
                    } else {
                        // Cleared first so that, if the save below does not set it, the path read
                        // afterwards is null rather than a file from an earlier submit. new
                        // File(null) then throws NullPointerException, which the catch turns into
                        // the error toast.
                        SaveImage.imagePath = null;
                        if (uplaodImage.getDrawable() != null) {
                            getSavedImage(thumbnail);
                        } else {
                            // No picture chosen: upload the placeholder image instead
                            Bitmap bitmap1 = ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.no_image, null)).getBitmap();
                            getSavedImage(bitmap1);
                        }

                        try {
                            String imagePath = SaveImage.imagePath;
                            File file =new File(imagePath);
                            final String RentalDate = bookingDetailModel.getStartDateTime();
                            final String enc_user = ApiID;
                            final String enc_password = ApiPassword;
                            final String BookingID = "" + bookingDetailModel.getBookingID();
                            // The task stores this string, but doInBackground reads the ID from
                            // selectedChargeModel again when it runs, so the value sent belongs to
                            // whichever charge is selected at that moment.
                            final String FileType = "" + selectedChargeModel.getCharge().getID();
                            final int authType = bookingDetailModel.getAuthTypeID();
                            // The task shows loaderDialog before the upload and dismisses it
                            // afterwards; the upload and the navigation on success both happen on
                            // its background thread.
                            new postDocumentOnServerAsynTask1(AddUpdateChargesActivity.this, file,
                                    RentalDate, enc_user, enc_password, BookingID, FileType, authType)
                                    .execute();
                        } catch (Exception e) {
                            // Reached for a missing image path or an unselected charge as well as
                            // for any other failure while setting up the upload.
                            e.printStackTrace();
                            Toast.makeText(AddUpdateChargesActivity.this, R.string.default_error_message, Toast.LENGTH_SHORT).show();
                        }
                    }

                }

        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

        if (chargeList!=null){
            CustomSpinnerAmountAdapter customRvAmountAdapter = new CustomSpinnerAmountAdapter(this, chargeList, isSelecte);
            try {
                // An empty or non-numeric stored ID leaves charge_id at its previous value, which
                // is 0 on the first run.
                charge_id =  Integer.parseInt(chargeID);
            }catch (NumberFormatException e){
            }
            spinnerLayout.setAdapter(customRvAmountAdapter);

            // Prefills from the stored amount; the listener below overwrites it with the chosen
            // charge's own amount whenever a selection is reported.
            et_amount.setText(amount);

            spinnerLayout.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes chargeList directly, which works because the adapter was
                    // given this same list.
                    selectedChargeModel = chargeList.get(position);
                    chargeName = selectedChargeModel.getCharge().getChargeName();

                    et_amount.setText(selectedChargeModel.getAmount());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


        }

    }

    LocationListener locationListener;
    Location current;
    MyLocation Last_Known_location;
    Timer timer;

    // Waits up to 10 seconds for a GPS fix, then updates the booking status either way
    public void search() {
       // Reset so a reading from an earlier search is not reused; getUpdatePartialyClosed then
       // falls back to the stored track.
       current = null;

       // A new Timer on each call is needed, because a cancelled Timer throws
       // IllegalStateException when asked to schedule again.
       timer = new Timer();

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                current = location;
                // Also publishes the reading and the current time through MyLocationService's
                // static fields.
                MyLocationService.currentLocation = location;
                MyLocationService.currentTime = Constants.getCurrentDate();

                // The loader shown while waiting is closed before the field takes a new one
                loaderDialog.dismiss();
                // The replacement is never shown here, so the isShowing check below is false, and
                // this dialog is the one handed on to hitUpdateBookingStatus.
                loaderDialog = new ProgressDialog(AddUpdateChargesActivity.this);
                loaderDialog.setMessage("Fetching Location...");
                loaderDialog.setCancelable(false);

                if (current !=null) {
                    // Stopping the timer and the GPS updates before reporting keeps the timeout
                    // fallback from also running, provided the timer task has not already started.
                    timer.cancel();
                    locationManager.removeUpdates(locationListener);
                    UserPreference pref = UserPreference.getInstance();
                    UserPreference.STATUS status = pref.getsUPdateStatus(AddUpdateChargesActivity.this);
                    getUpdatePartialyClosed();
                }
                if (loaderDialog.isShowing()) {
                    loaderDialog.dismiss();
                }

            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }


        };

        // With neither location permission granted, search() returns before showing the loader, no
        // status update is sent, and the new Timer has nothing scheduled.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A minimum time and distance of 0 ask for every GPS update; only the first is used,
        // because the listener unregisters itself when it arrives.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);

           loaderDialog.show();
        // Timeout path: after 10000 ms with no reading, current is still null, so
        // getUpdatePartialyClosed reports the last stored location.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                System.out.println("Not found called");
                // The TimerTask runs on the Timer's own thread, so the dialog and location manager
                // calls are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loaderDialog.isShowing()) {
                            loaderDialog.dismiss();
                        }
                        locationManager.removeUpdates(locationListener);
                        UserPreference pref = UserPreference.getInstance();
                        UserPreference.STATUS status = pref.getsUPdateStatus(AddUpdateChargesActivity.this);
                        getUpdatePartialyClosed();
                    }
                });
            }
        }, 10000);
    }

    /**
     * Writes the bitmap as a JPEG at quality 50, named "temp", in the picker's temp folder. An
     * IOException is only printed, and the caller then reads whatever path SaveImage holds.
     */
    private void getSavedImage(Bitmap bitmap) {
        try {
            SaveImage.saveTemporaryImage(this, bitmap, "temp", ImagePickActivityResultUtils.tempFolderName,
                    "jpeg", Bitmap.CompressFormat.JPEG, 50, false);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports booking status "5" with the distance over the stored track and one location: the
     * live reading when search() got one, otherwise the newest stored point.
     */
    private void getUpdatePartialyClosed( ){
        String stringId = "" + bookingDetailModel.getBookingID();

        // Distance is computed before the live reading is stored in the next step, so totalKm
        // covers only points recorded earlier.
        String totalKm = Constants.distance(new DataBaseLocation(this).getListLocation());

        if (current != null) {
            new DataBaseLocation(this).addLatLongLocation(current, "3");
        }else {
            ArrayList<MyLocation> list = new DataBaseLocation(this).getListLocation();

            // When the table is empty, Last_Known_location keeps whatever it held before. On the
            // first call that is null, and there is no place to report.
            if (list != null && list.size() > 0) {
                int size = list.size();
                // The newest point is taken to be the last element of the returned list.
                Last_Known_location = list.get(size - 1);
            }
            if (Last_Known_location == null) {
                Constants.showToast(this, "Unable to fetch your location. Please check your location settings & internet connection");
                return;
            }
        }
        // The two branches differ only in the coordinates passed.
        if (current!=null) {
            CommonService.hitUpdateBookingStatus(totalKm, "", this, loaderDialog,volleySingleton, stringId, "5", current.getLatitude(),
                    current.getLongitude(), new CommonService.OnCompleteListener() {
                        @Override
                        public void onSuccessfulCompleted() {
                            // On success the status is stored locally and MainHomeActivity opens
                            // with the same value as its "status" extra; on failure nothing
                            // happens here.
                            UserPreference.getInstance().setUPdateStatus(AddUpdateChargesActivity.this, "5");
                            Intent intent = new Intent(AddUpdateChargesActivity.this, MainHomeActivity.class);
                            intent.putExtra("status", "5");
                            startActivity(intent);
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
        }else {
            CommonService.hitUpdateBookingStatus(totalKm, "", this, loaderDialog, volleySingleton, stringId, "5", Last_Known_location.getLatitude(),
                    Last_Known_location.getLongitude(), new CommonService.OnCompleteListener() {
                        @Override
                        public void onSuccessfulCompleted() {
                            UserPreference.getInstance().setUPdateStatus(AddUpdateChargesActivity.this, "5");
                            Intent intent = new Intent(AddUpdateChargesActivity.this, MainHomeActivity.class);
                            intent.putExtra("status", "5");
                            startActivity(intent);
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
        }

    }

    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                // The option text is compared against the same literals, so renaming an entry in
                // items without changing these checks stops that choice from doing anything.
                if (items[item].equals("Take Photo")) {
                    cameraIntent();
                } else if (items[item].equals("Choose from Library")) {
                    galleryIntent();
                }
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }


    /**
     * Without EXTRA_OUTPUT the camera app returns only a small bitmap in the "data" extra, which
     * onCaptureImageResult reads. Request code 1.
     */
    private void cameraIntent() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        Intent cc = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cc, 1);
    }


    private void galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 0, matched in onActivityResult.
        startActivityForResult(intent, 0);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so the previous picture and thumbnail stay in
        // place.
        if (resultCode == RESULT_OK) {

            // These literals must match those passed by galleryIntent (0) and cameraIntent (1).
            if (requestCode == 0) {
                onSelectFromGalleryResult(data);
            } else if (requestCode == 1) {
                onCaptureImageResult(data);
            }
        }
    }


    /**
     * Resolves the picked content URI to a file path through the MediaStore DATA column and
     * decodes the full-size file; decodeFile returns null when the file cannot be decoded.
     */
    private void onSelectFromGalleryResult(Intent data) {
        Uri selectedImage = data.getData();
        String[] filePath = {MediaStore.Images.Media.DATA};
        Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
        c.moveToFirst();
        int columnIndex = c.getColumnIndex(filePath[0]);
        String picturePath = c.getString(columnIndex);
        c.close();
        thumbnail = BitmapFactory.decodeFile(picturePath);
        uplaodImage.setImageBitmap(thumbnail);
    }

    private void onCaptureImageResult(Intent data) {
        thumbnail = (Bitmap) data.getExtras().get("data");

        uplaodImage.setImageBitmap(thumbnail);
    }
    /**
     * Runs on the task's background thread. Sends the file and five text fields as one multipart
     * POST and parses the JSON reply; any network error, parse error or missing key ends in the
     * catch with the default error toast.
     */
    private void sendImageToOwnServer(File file, String RentalDate, String enc_user, String enc_password,
            String BookingID,  Integer FileType
    ) {

        String baseURL = BASE_URL + "/";
        HttpClient httpClient = new DefaultHttpClient();
        try {
            final HttpPost httppost = new HttpPost(baseURL);
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();

            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

            FileBody fb = new FileBody(file);
            builder.addPart("file", fb);
            Log.e("file", String.valueOf(file));

            builder.addPart("RentalDate", new StringBody(RentalDate, ContentType.TEXT_PLAIN));
            builder.addPart("enc_user", new StringBody(enc_user, ContentType.TEXT_PLAIN));
            builder.addPart("enc_password", new StringBody(enc_password, ContentType.TEXT_PLAIN));
            builder.addPart("BookingID", new StringBody(BookingID, ContentType.TEXT_PLAIN));
            builder.addPart("FileType", new StringBody(String.valueOf(FileType), ContentType.TEXT_PLAIN));

            final HttpEntity yourEntity = builder.build();

            httppost.setEntity(yourEntity);

            final HttpResponse response = httpClient.execute(httppost);
            HttpEntity resEntity = response.getEntity();

            final String responseString = EntityUtils.toString(resEntity);
            JSONObject json = new JSONObject(responseString);
            // getString throws JSONException when "status" or "app_message" is absent, which sends
            // the flow to the catch even if the upload itself went through.
            String status = json.getString("status");
            String message = json.getString("app_message");

            String message1 = json.getString("app_message");

            String flag = json.getString("status");


            // Updates the selected charge before the status is checked, so the list below gains it
            // whatever the reply says; the views are read here off the UI thread.
            selectedChargeModel.setImage(uplaodImage.getDrawable() != null);
            selectedChargeModel.setAmount(et_amount.getText().toString());

            // A charge whose ID is already listed is not added again. Because the spinner item is
            // the same object each time, resubmitting it updates the listed entry through that
            // shared reference.
            if (!removeDuplicate(nextPageChargeList, selectedChargeModel))
                nextPageChargeList.add(selectedChargeModel);


            // Case-sensitive: a status of "True" opens no screen here and shows no toast below,
            // because that check matches only "false" in any case.
            if (flag.equals("true")) {
                UserPreference pref = UserPreference.getInstance();
                Intent intent = new Intent(AddUpdateChargesActivity.this, ChargeListDisplayScreenActivity.class);
                // The ArrayList is passed as a Serializable extra.
                intent.putExtra("list", nextPageChargeList);
                startActivity(intent);

            }

            if (json.getString("status").equalsIgnoreCase("false")) {


                // The toast is posted to the UI thread because this method runs on the background
                // thread.
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AddUpdateChargesActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });

            } else {

                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();

            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AddUpdateChargesActivity.this, R.string.default_error_message, Toast.LENGTH_SHORT).show();
                }
            });
        } finally {
            // Shuts down the client's connections whether the request succeeded or threw.
            httpClient.getConnectionManager().shutdown();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // Returns true when a charge with the same ID is already in the list
    public boolean removeDuplicate(ArrayList<AmountModel> list, AmountModel model) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getCharge().getID() == model.getCharge().getID()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void postImageOnServer() {}

    /**
     * An inner class, so it reads the activity's loaderDialog and selectedChargeModel directly.
     */
    public class postDocumentOnServerAsynTask1 extends AsyncTask<Void, Void, Void> {
        String MethodName;
        File file;
        String RentalDate;
        String  enc_user;
        String  enc_password;
        String BookingID;
        String FileType;
        Context context;

        public postDocumentOnServerAsynTask1(Context context, File file, String rentalDate, String enc_user, String enc_password, String bookingID, String fileType, int authType) {

            this.context = context;
            this.file = file;
            this.RentalDate = rentalDate;
            this.enc_user = enc_user;
            this.enc_password = enc_password;
            this.BookingID = bookingID;
            this.FileType = fileType;

        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground starts.
            loaderDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Passes the ID of the charge selected now, not the FileType string saved by the
            // constructor.
            sendImageToOwnServer(file, RentalDate, enc_user, enc_password, BookingID, selectedChargeModel.getCharge().getID());

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // Dismissed after sendImageToOwnServer returns, including when it has already started
            // the next activity or hit an error.
            loaderDialog.dismiss();
            super.onPostExecute(aVoid);

        }
    }
}
