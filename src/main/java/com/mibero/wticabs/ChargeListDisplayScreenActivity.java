/*
 * Lets a driver attach a photo to each charge of the current booking, then close the duty. Charges
 * arrive as the "list" intent extra and fill a RecyclerView. Tapping a row remembers it in
 * selectedIndex and selectedAmountModel and offers camera or gallery.
 * postDocumentOnServerAsynTask12 posts the chosen image with booking fields as a multipart request
 * and marks that charge as having an image when the server reports success. The close button works
 * only once every charge has an image; it then waits up to ten seconds for a GPS reading, falling
 * back to the last stored location, and posts booking status "6" through CommonService. On success
 * it opens MainHomeActivity in a cleared task.
 */
package com.mibero.wticabs;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mibero.adapter.ImagePickActivityResultUtils;
import com.mibero.adapter.UpdateChargeDisplayAdapter;
import com.mibero.model.AmountModel;
import com.mibero.model.BookingDetailModel;
import com.mibero.model.BookingModel;
import com.mibero.model.UpdateChargeListDisplayModel;
import com.mibero.utils.CustomMultipartEntity;
import com.mibero.utils.SaveImage;
import com.mibero.utils.UserPreference;
import com.mibero.utils.VolleySingleton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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

public class ChargeListDisplayScreenActivity extends BaseActivity {

    Button closedutybtn,addNewBtn;

    /**
     * Upload endpoint; both upload paths post to it with a "/" appended.
     */
    String BASE_URL = "https://api.cabhost.example/api/Doc/UploadDsSupportingDocs";
    ProgressDialog loaderDialog;
    VolleySingleton volleySingleton;
    UpdateChargeListDisplayModel amountModel;
    String selectedType;
    /**
     * Byte length of the multipart body, set by the upload task before the request runs, so the
     * transfer callbacks divide by the real size.
     */
    long totalSize = 0;
    ArrayList<UpdateChargeListDisplayModel> arrayList;
    ArrayList<AmountModel> chargeList;
    RecyclerView recyChargesList;
    UpdateChargeDisplayAdapter adapterChargeList;
    /**
     * Charge the next upload belongs to. It is set on a row tap or restored after recreation, and
     * the upload task marks it on success.
     */
    AmountModel selectedAmountModel;
    ImageView imageupload,imageright;
    Timer timer;
    Location mCurrentLocation;
    BookingDetailModel bookingDetailModel;
    String imageUpload = null;
    String imageUpload1= null;
    /**
     * Camera target file; the camera writes the full-size photo here because its Uri goes out as
     * EXTRA_OUTPUT.
     */
    private File photoFile;
    /**
     * Row of selectedAmountModel, kept so the model can be looked up again in chargeList after the
     * activity is recreated.
     */
    int selectedIndex = 0;
    /**
     * Sent as the enc_user and enc_password form fields of every upload.
     */
    static final String ApiID = "YOUR_API_ID";
    static final String ApiPassword = "YOUR_API_PASSWORD";
    /**
     * Location reading received during search(); null makes getCompleteClosed fall back to the
     * stored locations.
     */
    Location current;
    LocationListener locationListener;
    /**
     * Processed image (a camera shot, or a gallery image with no file path) waiting to be saved
     * and uploaded.
     */
    Bitmap thumbnail;
    /**
     * Newest stored location, used when no reading arrives in time; as a field it keeps its value
     * across calls.
     */
    MyLocation Last_Known_location;
    Boolean ISSelected=true;
    @Override
    protected void onCreate(Bundle savedInstatnceState) {
        super.onCreate(savedInstatnceState);
        setContentView(R.layout.charge_list_disply_activity);
        arrayList=new ArrayList<>();
        amountModel=new UpdateChargeListDisplayModel();
        UserPreference preference = UserPreference.getInstance();
        String carNo = preference.getCAB_NO(ChargeListDisplayScreenActivity.this);
        String carType = preference.getCAB_TYPE(ChargeListDisplayScreenActivity.this);
        imageright=findViewById(R.id.imageright);
        imageupload=findViewById(R.id.imageupload);
        loaderDialog = new ProgressDialog(ChargeListDisplayScreenActivity.this);
        loaderDialog.setMessage("Please wait...");
        loaderDialog.setCancelable(false);
        volleySingleton = VolleySingleton.getInstance(ChargeListDisplayScreenActivity.this);
          // Booking details come from preferences and supply the start date-time, booking ID and
          // auth type for each upload.
          bookingDetailModel=UserPreference.getInstance().getBookingModel(this);
          String RentalDate = bookingDetailModel.getStartDateTime();
          String enc_user=bookingDetailModel.getAuthTypeName();
        // The close button set up here reads chargeList only when clicked, by which time the list
        // below is filled.
        init();

        Bundle bundle = getIntent().getExtras();

        // Charges to photograph; the same list is passed on to MainHomeActivity after closing.
        chargeList = getIntent().getParcelableArrayListExtra("list");

        recyChargesList = (RecyclerView) findViewById(R.id.recyChargesList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ChargeListDisplayScreenActivity.this, LinearLayoutManager.VERTICAL, false);
        recyChargesList.setLayoutManager(layoutManager);
        adapterChargeList = new UpdateChargeDisplayAdapter(this, chargeList);
        recyChargesList.setAdapter(adapterChargeList);
        adapterChargeList.setOnItemListener(new UpdateChargeDisplayAdapter.ItemListener() {
            @Override
            public void onClick(int postion) {
                // Index and model are stored before the picker opens because the result returns
                // later in onActivityResult, possibly in a recreated activity.
                selectedIndex = postion;
                selectedAmountModel = chargeList.get(postion);
                selectImage();
                adapterChargeList.notifyDataSetChanged();
            }

            @Override
            public void onRejectClick(BookingModel bookingModel) {

            }

            @Override
            public void onViewClick(BookingModel bookingModel) {

            }
        });

    }

    /**
     * The choice is matched by its label text, so the strings in items and in the checks must stay
     * identical. Cancel only closes the dialog and leaves selectedAmountModel set to the tapped
     * row.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library"};
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ChargeListDisplayScreenActivity.this);
        alertBuilder.setTitle("Add Photo");
        alertBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                if (items[i].equals("Take Photo")) {
                    cameraIntent();

                } else if (items[i].equals("Choose from Library")) {
                    galleryIntent();

                }

            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertBuilder.show();

    }

    /**
     * Request code 0 routes the result to onSelectFromGalleryResult.
     */
    private void galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 0);
    }

    /**
     * Request code 1 routes the result to onCaptureImageResult. If the file cannot be created, or
     * the FileProvider authority does not match a provider declared in the manifest, the exception
     * is logged and no camera opens.
     */
    private void cameraIntent() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Cleared first so a failed create leaves null and the camera is skipped rather than
        // writing into an earlier file.
        photoFile =null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (photoFile != null) {
            try{
                Uri photoURI = FileProvider.getUriForFile(this, "com.mibero.wticabs.provider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, 1);
            }catch (Exception e){
                e.printStackTrace();
            }
        }


    }

    /**
     * The camera may outlast this activity, so the photo's file and its row are kept for the one
     * that receives the shot.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
            outState.putInt("selectedIndex", selectedIndex);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores only when a camera file was saved. chargeList is already filled because
        // onCreate runs before this callback.
        if (savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
            selectedIndex = savedInstanceState.getInt("selectedIndex");
            selectedAmountModel = chargeList.get(selectedIndex);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are ignored, which leaves the charge unmarked.
        if(resultCode == Activity.RESULT_OK) {

            // 0 = gallery pick, 1 = camera capture
            if (requestCode == 0)
                onSelectFromGalleryResult(data);
            else if (requestCode == 1)
                onCaptureImageResult(data);

        }
    }

    /**
     * data is not read because, with EXTRA_OUTPUT, the photo arrives only through photoFile. The
     * image is halved by integer division and turned 90 degrees clockwise: 4000x3000 becomes
     * 2000x1500 and then 1500x2000.
     */
    private void onCaptureImageResult(Intent data) {
        Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, width / 2, height / 2, true);
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        thumbnail= Bitmap.createBitmap(resizedBitmap, 0, 0, resizedBitmap.getWidth(), resizedBitmap.getHeight(), matrix, true);
        uploadImage();

    }

    /**
     * The path is cleared first so a failed save leaves null. new File(null) then throws a
     * NullPointerException, which is caught below, and nothing is uploaded instead of an older
     * file being resent.
     */
    private void uploadImage() {
        File destination = null;

        SaveImage.imagePath = null;
        try {

            getSavedImage(thumbnail);
            destination = new File(SaveImage.imagePath);

            new postDocumentOnServerAsynTask12(ChargeListDisplayScreenActivity.this, destination, bookingDetailModel.getStartDateTime(),
                    ApiID, ApiPassword, bookingDetailModel.getBookingID()+"",  selectedAmountModel.getCharge().getID()+"",
                    bookingDetailModel.getAuthTypeID()).execute();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap as a quality-50 JPEG named from "temp" into the shared temp folder;
     * uploadImage reads where it went from SaveImage.imagePath. A failed write is only logged.
     */
    private void getSavedImage(Bitmap bitmap) {
        try {
            SaveImage.saveTemporaryImage(ChargeListDisplayScreenActivity.this, bitmap,  "temp",
                    ImagePickActivityResultUtils.tempFolderName, "jpeg",
                    Bitmap.CompressFormat.JPEG, 50, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the media store for the DATA column of the picked Uri. When a path comes back, that
     * file is uploaded as it is, without the scaling, rotation and recompression that camera shots
     * get.
     */
    private void onSelectFromGalleryResult(Intent data) {
        Uri selectedImage = data.getData();
        String[] filePath = { MediaStore.Images.Media.DATA };
        Cursor c = getContentResolver().query(selectedImage,filePath, null, null, null);
        c.moveToFirst();
        int columnIndex = c.getColumnIndex(filePath[0]);
        String picturePath = c.getString(columnIndex);
        c.close();
        // Recent Android versions may give no file path; the picked image is then read from its
        // Uri and saved like a camera shot.
        if (picturePath == null) {
            try {
                thumbnail = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            uploadImage();
            return;
        }
        File file = new File(picturePath);

        new postDocumentOnServerAsynTask12(ChargeListDisplayScreenActivity.this, file, bookingDetailModel.getStartDateTime(),
                ApiID, ApiPassword, bookingDetailModel.getBookingID()+"",  selectedAmountModel.getCharge().getID()+"",
                bookingDetailModel.getAuthTypeID()).execute();

    }

    /**
     * The add button starts hidden and only navigates back. Closing requires every charge to carry
     * an image; otherwise a toast asks for the uploads first.
     */
    private void init() {
        closedutybtn=findViewById(R.id.closedutybtn);
        addNewBtn=findViewById(R.id.addNewBtn);
        addNewBtn.setVisibility(View.GONE);

        closedutybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isAllImageSelected()){
                    search();
                }else {
                    Toast.makeText(ChargeListDisplayScreenActivity.this, "Please Upload All Image First !", Toast.LENGTH_SHORT).show();
                }
            }
        });
        addNewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Posts booking status "5" with the distance derived from stored locations and
     * mCurrentLocation's coordinates. On success it saves status "5", sends the stop action to
     * MyLocationService and opens ChargeListActivity; failure does nothing.
     */
    private void hitUpdateStatusClosed() {
        String bookingID = bookingDetailModel.getBookingID() + "";
        DataBaseLocation dataBaseLocation=new DataBaseLocation(this);
        String kmDriven =Constants.distance(dataBaseLocation.getListLocation());
        UserPreference preference = UserPreference.getInstance();

        CommonService.hitUpdateBookingStatus(kmDriven,  "", ChargeListDisplayScreenActivity.this, loaderDialog, volleySingleton, bookingID
                , "5", mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude(),
                new CommonService.OnCompleteListener() {
                    @Override
                    public void onSuccessfulCompleted() {
                        UserPreference.getInstance().setUPdateStatus(ChargeListDisplayScreenActivity.this,"5");
                        Intent intent = new Intent(ChargeListDisplayScreenActivity.this, MyLocationService.class);
                        intent.setAction(Constants.ACTION.STOPFOREGROUND_ACTION);
                        //stop service
                        startService(intent);
                        Intent intent1 = new Intent(ChargeListDisplayScreenActivity.this, ChargeListActivity.class);
                        startActivity(intent1);


                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    /**
     * Sends the same status "5" request as hitUpdateStatusClosed. On success it opens
     * MainHomeActivity in a cleared task with the charge list and does not stop the location
     * service; failure shows a toast.
     */
    private void getCompleteParialClosed() {
        String bookingID = bookingDetailModel.getBookingID() + "";
        DataBaseLocation dataBaseLocation=new DataBaseLocation(this);
        String kmDriven =Constants.distance(dataBaseLocation.getListLocation());
        CommonService.hitUpdateBookingStatus(kmDriven, "", ChargeListDisplayScreenActivity.this, loaderDialog, volleySingleton, bookingID
                , "5", mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude(), new CommonService.OnCompleteListener() {
                    @Override
                    public void onSuccessfulCompleted() {
                        UserPreference.getInstance().setUPdateStatus(ChargeListDisplayScreenActivity.this,"5");
                        Intent intent1 = new Intent(ChargeListDisplayScreenActivity.this, MainHomeActivity.class);
                        intent1.putExtra("list",chargeList);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent1);
                    }

                    @Override
                    public void onFailure() {
                        Toast.makeText(ChargeListDisplayScreenActivity.this, "fail", Toast.LENGTH_SHORT).show();
                    }

                });
    }
    /**
     * Returns true for an empty list, since no row can fail the check.
     */
    public boolean isAllImageSelected() {

        for (int i = 0; i < chargeList.size(); i++) {
            AmountModel model = chargeList.get(i);

            if (!model.isImage()) {
                return false;
            }

        }
        return true;
    }

    /**
     * Starts GPS updates with zero time and distance thresholds, so the first reading ends the
     * wait, plus a 10-second timer as a fallback; both paths end in getCompleteClosed. If neither
     * location permission is granted, it returns before showing anything, so the button appears to
     * do nothing.
     */
    public void search() {

        // Cleared so a reading from an earlier attempt is not taken as a new one.
        current = null;
        timer = new Timer();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                current = location;
                MyLocationService.currentLocation = location;
                MyLocationService.currentTime = Constants.getCurrentDate();
                // The loader shown while waiting is closed before the field takes a new one
                loaderDialog.dismiss();
                // This replacement dialog is never shown here, but it is the one getCompleteClosed
                // hands to CommonService.
                loaderDialog = new ProgressDialog(ChargeListDisplayScreenActivity.this);
                loaderDialog.setMessage("Fetching Location...");
                loaderDialog.setCancelable(false);
                if (current != null) {
                    // Cancelling the timer and removing updates stop a later reading or the
                    // timeout from closing the booking a second time.
                    timer.cancel();
                    locationManager.removeUpdates(locationListener);
                    UserPreference.STATUS currentStatus = UserPreference.getInstance().getsUPdateStatus(ChargeListDisplayScreenActivity.this);
                    getCompleteClosed();
                }
                if (loaderDialog.isShowing())
                    loaderDialog.dismiss();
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
        if (ActivityCompat.checkSelfPermission(ChargeListDisplayScreenActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ChargeListDisplayScreenActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        loaderDialog.show();
        // fall back to the last stored location if no fix arrives within 10 seconds
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, so the dialog and location calls are posted to the UI
                // thread. With no reading, current is null and getCompleteClosed uses the stored
                // location.
                System.out.println("Not found called");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loaderDialog.isShowing())
                            loaderDialog.dismiss();
                        locationManager.removeUpdates(locationListener);
                        UserPreference.STATUS currentStatus = UserPreference.getInstance().getsUPdateStatus(ChargeListDisplayScreenActivity.this);
                        getCompleteClosed();
                    }
                });
            }
        }, 10000);
    }

    /**
     * Sends booking status "6" with the driven distance and a location: the fresh reading if there
     * is one, else the newest stored location. The distance is worked out before the fresh reading
     * is stored, so that last point does not count toward it.
     */
    private void getCompleteClosed() {
        String bookingID = bookingDetailModel.getBookingID() + "";
        DataBaseLocation dataBaseLocation=new DataBaseLocation(this);
        String kmDriven =Constants.distance(dataBaseLocation.getListLocation());
        if(current!=null) {
            DataBaseLocation db=new DataBaseLocation(ChargeListDisplayScreenActivity.this);
            // Stores the closing reading tagged "4" before the request is sent.
            db.addLatLongLocation(current,"4");
        }else {
            ArrayList<MyLocation>  mLocations=  new DataBaseLocation(this).getListLocation();
            if(mLocations!=null && mLocations.size()>0){
                Last_Known_location=mLocations.get(mLocations.size()-1);
            }
            // Returns with a toast only when the stored list is empty and no location was found on
            // an earlier call.
            if (Last_Known_location == null) {
                Constants.showToast(this, "Unable to fetch your location. Please check your location settings & internet connection");
                return;
            }
        }
        if(current!=null) {
            CommonService.hitUpdateBookingStatus(kmDriven, "", ChargeListDisplayScreenActivity.this, loaderDialog, volleySingleton, bookingID
                    , "6", current.getLatitude(), current.getLongitude(), new CommonService.OnCompleteListener() {
                        @Override
                        public void onSuccessfulCompleted() {
                            // Stored locations are cleared only after the server accepts the
                            // close, so a failed request keeps them.
                            dataBaseLocation.clearData();
                            UserPreference.getInstance().setUPdateStatus(ChargeListDisplayScreenActivity.this,"6");
                            // The stop action is sent only when the service reports that it is
                            // running.
                            if (MyLocationService.isServiceRunning) {
                                Intent intent = new Intent(ChargeListDisplayScreenActivity.this, MyLocationService.class);
                                intent.setAction(Constants.ACTION.STOPFOREGROUND_ACTION);
                                Log.e("CLOSE","CLOSE");

                                startService(intent);
                            }
                            Intent intent1 = new Intent(ChargeListDisplayScreenActivity.this, MainHomeActivity.class);
                            intent1.putExtra("list",chargeList);
                            // NEW_TASK with CLEAR_TASK removes this screen and everything beneath
                            // it, so Back cannot return to the closed booking.
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent1);
                        }

                        @Override
                        public void onFailure() {
                            Toast.makeText(ChargeListDisplayScreenActivity.this, "fail", Toast.LENGTH_SHORT).show();

                        }
                    });
        }else {

                // Same request using the stored coordinates; on success this branch does not clear
                // the stored locations.
                CommonService.hitUpdateBookingStatus(kmDriven, "", ChargeListDisplayScreenActivity.this, loaderDialog, volleySingleton, bookingID
                        , "6", Last_Known_location.getLatitude(), Last_Known_location.getLongitude(), new CommonService.OnCompleteListener() {
                            @Override
                            public void onSuccessfulCompleted() {
                                UserPreference.getInstance().setUPdateStatus(ChargeListDisplayScreenActivity.this, "6");
                                if (MyLocationService.isServiceRunning) {
                                    Intent intent = new Intent(ChargeListDisplayScreenActivity.this, MyLocationService.class);
                                    intent.setAction(Constants.ACTION.STOPFOREGROUND_ACTION);
                                    Log.e("CLOSE", "CLOSE");

                                    startService(intent);
                                }
                                Intent intent1 = new Intent(ChargeListDisplayScreenActivity.this, MainHomeActivity.class);
                                intent1.putExtra("list",chargeList);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent1);


                            }

                            @Override
                            public void onFailure() {
                                Toast.makeText(ChargeListDisplayScreenActivity.this, "fail", Toast.LENGTH_SHORT).show();

                            }
                        });


        }
    }
    /**
     * Only finishes this screen; nothing is saved or sent.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Sends the same multipart form as the upload task, but without progress and on the calling
     * thread, which blocks until the response is read. The int FileType goes out as its decimal
     * text.
     */
    private void sendImageToOwnServer(File file, String RentalDate, String ApiID, String ApiPassword, String BookingID, Integer FileType) {
        String postReceiverUrl = BASE_URL + "/";
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpPost httpPost = new HttpPost(postReceiverUrl);
            MultipartEntityBuilder entity = MultipartEntityBuilder.create();
            entity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

            entity.addPart("file",new FileBody(file));
            Log.e("file", String.valueOf(file));
            entity.addPart("RentalDate", new StringBody(RentalDate, ContentType.TEXT_PLAIN));
            entity.addPart("enc_user", new StringBody(ApiID, ContentType.TEXT_PLAIN));
            entity.addPart("enc_password", new StringBody(ApiPassword, ContentType.TEXT_PLAIN));
            entity.addPart("BookingID", new StringBody(BookingID, ContentType.TEXT_PLAIN));
            entity.addPart("FileType", new StringBody(String.valueOf(FileType), ContentType.TEXT_PLAIN));

            httpPost.setEntity(entity.build());

            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            String stringResponse = EntityUtils.toString(httpEntity);

            JSONObject jsonObject = new JSONObject(stringResponse);
            String statusOb = jsonObject.getString("status");
            String msg1Ob = jsonObject.getString("app_message");
            String msg2Ob = jsonObject.getString("app_message");


            // Only the exact text "true" marks the charge, while the check below compares "false"
            // ignoring case.
            if(jsonObject.getString("status").equals("true")){

                selectedAmountModel.setImage(true);
                selectedAmountModel.setCount(selectedAmountModel.getCount()+1);
            }

            if (jsonObject.getString("status").equalsIgnoreCase("false")){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }else{
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

        } finally {
            // Shutting down the connection manager releases the client's connections whether the
            // request succeeded or threw.
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Creates the camera's target file in a temp subfolder of the app's own external DCIM
     * directory, making the folder first if needed.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "temp_" + timeStamp;
        String storageDir = getExternalFilesDir(Environment.DIRECTORY_DCIM).toString();
        File folder = new File(storageDir, ImagePickActivityResultUtils.tempFolderName);
        if (!folder.exists())
            folder.mkdirs();

        // createTempFile inserts a random number between the timestamp prefix and ".jpg", so two
        // shots in the same second still get distinct files.
        File photo =File.createTempFile(imageFileName,".jpg",folder);
        return   photo;
    }
    /**
     * Uploads one image for selectedAmountModel off the UI thread while the shared loader shows
     * the upload percentage; onPostExecute closes the loader and refreshes the list.
     */
    public class postDocumentOnServerAsynTask12 extends AsyncTask<Void, Integer, Void> {
        Context context;
        File file;
        String RentalDate;
        String ApiID;
        String ApiPassword;
        String FileType;
        String BookingID;
        String MethodName;

        /**
         * FileType receives the selected charge's ID as text, and RentalDate the booking start
         * date-time. authType is accepted but not stored.
         */
        public postDocumentOnServerAsynTask12(
                Context context,
                File file,
                String RentalDate,
                String ApiID,
                String ApiPassword,
                String BookingID,
                String FileType,
                int authType) {
            this.context = context;
            this.file = file;
            this.RentalDate = RentalDate;
            this.ApiID = ApiID;
            this.ApiPassword = ApiPassword;
            this.BookingID = BookingID;
            this.FileType = FileType;
        }

        @Override
        protected void onPreExecute() {
            // Uses the activity's shared loaderDialog, made non-cancelable in onCreate, so it
            // stays up until onPostExecute dismisses it.
            loaderDialog.setMax(100);
            loaderDialog.setProgress(0);
            loaderDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {


            String postReceiverUrl = BASE_URL + "/";
            HttpClient httpClient = new DefaultHttpClient();

            try {
                HttpPost httpPost = new HttpPost(postReceiverUrl);

                CustomMultipartEntity multipartContent = new CustomMultipartEntity(
                        new CustomMultipartEntity.ProgressListener() {
                            @Override
                            public void transferred(long num) {
                                // Percentage of bytes written so far: 250000 of 1000000 bytes
                                // gives 25. The listener runs on the sending thread, so the
                                // message update is posted to the UI thread.
                                final int update = (int) ((float) num / (float) totalSize * 100);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loaderDialog.setMessage("Uploading..."+update + "%");
                                    }
                                });
                            }
                        });
                multipartContent.addPart("file",new FileBody(file));
                Log.e("file", String.valueOf(file));
                multipartContent.addPart("RentalDate", new StringBody(RentalDate, ContentType.TEXT_PLAIN));
                multipartContent.addPart("enc_user", new StringBody(ApiID, ContentType.TEXT_PLAIN));
                multipartContent.addPart("enc_password", new StringBody(ApiPassword, ContentType.TEXT_PLAIN));
                multipartContent.addPart("BookingID", new StringBody(BookingID, ContentType.TEXT_PLAIN));
                multipartContent.addPart("FileType", new StringBody(String.valueOf(FileType), ContentType.TEXT_PLAIN));

                // Read before the request runs so the transfer callbacks divide by the real body
                // size.
                totalSize = multipartContent.getContentLength();

                //send file
                httpPost.setEntity(multipartContent);
                HttpResponse response = httpClient.execute(httpPost);
                String resp = EntityUtils.toString(response.getEntity());

                JSONObject jsonObject = null;
                jsonObject = new JSONObject(resp);
                String statusOb = jsonObject.getString("status");
                String msg1Ob = jsonObject.getString("app_message");
                final String msg2Ob = jsonObject.getString("app_message");
                 // Changes the shared model from the background thread; the row shows the change
                 // once onPostExecute refreshes the adapter.
                 if(jsonObject.getString("status").equals("true")){

                    selectedAmountModel.setImage(true);
                    selectedAmountModel.setCount(selectedAmountModel.getCount()+1);
                }
                if (jsonObject.getString("status").equalsIgnoreCase("false")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }

            } catch (Exception e) {
                // Any network, parsing or missing-field error ends here and shows the default
                // error text.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ChargeListDisplayScreenActivity.this, R.string.default_error_message, Toast.LENGTH_SHORT).show();
                    }
                });

            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected void onPostExecute(Void result) {
            // The message is reset so the next use of the shared loader does not open with a stale
            // percentage.
            loaderDialog.setMessage("Please wait...");
            loaderDialog.dismiss();
            adapterChargeList.notifyDataSetChanged();
            super.onPostExecute(result);
        }
    }


}
