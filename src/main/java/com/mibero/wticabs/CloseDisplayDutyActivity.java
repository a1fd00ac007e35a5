/*
 * Shows a read-only summary of a finished duty, with one button that closes the screen. onCreate
 * inflates the layout and reads two inputs: the charge list passed in the launching Intent under
 * "amountList", and the booking stored in UserPreference. It then fills the text views from them.
 * init must run before any setText call, because it is what binds the view fields. The Close
 * button finishes the activity, and the fields are set once in onCreate.
 */
package com.mibero.wticabs;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mibero.model.AmountModel;
import com.mibero.model.BookingDetailModel;
import com.mibero.utils.UserPreference;
import com.mibero.utils.VolleySingleton;

import java.util.ArrayList;

public class CloseDisplayDutyActivity extends BaseActivity implements View.OnClickListener{

    BookingDetailModel model = null;
    TextView txtInstration,txtParking,txtTool,txtCorporateName,txtDropKM,txtPickUpKM,txtStartKM,txtPickUpAddress,txtGuestMobileNo,txtGuestName,wti_noTextView,wti_packageTextView,wti_no2TextView,PackageTextView;
    TextView txtCabRequiredDate,txtpaymentValidation,txtSpecialInstruction,txtStartDateTime,txtPickupDateTime,txtDropDateTime;
    VolleySingleton volleySingleton;
    Button closeBtn;
    /**
     * The booking values are copied into these strings before display, so each one keeps what the
     * booking held when the screen opened.
     */
    String PARKING,TOOL,INSTREST_TAX,PARKING_CHARGES,DROP_KM,START_KM,PICKUP_KM,GUEST_MOBILE_NO,GUEST_NAME,PICKUP_ADDRESS;
    String Start_Date_Time,Pickup_Date_Time,Drop_Date_Time,Payment_Validation,Special_Instruction,Cab_Required_On,Corporate_Name,DUTY_TYPE,BOOKING_NO,CORPORATE_NAME,DSN_NO;
    /**
     * Charge entries received from the launching Intent. Each entry's charge name decides which
     * text view gets its amount.
     */
    ArrayList<AmountModel> amountList;
    ProgressDialog loaderDialog;
    TextView guestNameTextView,guestMobileNoTextView,pickupAddressTextView;
    TextView PaymentTextView,pickupDateTextView,wtiNoTextView,wtiNo2TextView,wtiPackageTextView;
    BookingDetailModel bookingDetailModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_duty);

        UserPreference userPreference = UserPreference.getInstance();
        showCarNoAndTypeTopBar(userPreference.getCAB_NO(this),userPreference.getCAB_TYPE(this));
        loaderDialog = new ProgressDialog(this);
        loaderDialog.setMessage("Please wait...");
        loaderDialog.setCancelable(false);
        volleySingleton = VolleySingleton.getInstance(this);
        // The launching Intent must carry a parcelable list under "amountList", because the loop
        // below calls size() on it.
        amountList = getIntent().getParcelableArrayListExtra("amountList");

        UserPreference userPreferenceCharge = UserPreference.getInstance();
        // Every booking value shown below is read from this model, so a booking must already be
        // stored in preferences before this screen opens.
        bookingDetailModel = userPreferenceCharge.getBookingModel(this);

        // Binds the view fields. It has to come before the charge loop and the setText calls
        // below, which would otherwise act on null views.
        init();


        // Names are matched ignoring case, so a charge named "TOLL" with amount "120" puts "120"
        // in the toll view. Names other than Toll, Parking and Inter State are skipped. If two
        // entries share a name, the later entry overwrites the earlier text.
        for (int i = 0; i < amountList.size(); i++) {
            AmountModel amountModel = amountList.get(i);
            if (amountModel.getCharge().getChargeName().equalsIgnoreCase("Toll")) {
                txtTool.setText(amountModel.getAmount());

                // Logs each toll amount at error level under the tag "Txt tool :".
                Log.e("Txt tool :", amountModel.getAmount());
            }

            if (amountModel.getCharge().getChargeName().equalsIgnoreCase("Parking")) {
                txtParking.setText(amountModel.getAmount());
            }

            if (amountModel.getCharge().getChargeName().equalsIgnoreCase("Inter State")) {
                txtInstration.setText(amountModel.getAmount());
            }
        }

            // String.valueOf turns a numeric reading such as 12345 into "12345". A null object
            // becomes the text "null", whereas the values assigned directly below are passed to
            // setText unchanged.
            DROP_KM=String.valueOf(bookingDetailModel.getDropKM());
            PICKUP_KM=String.valueOf(bookingDetailModel.getPickupKM());
            START_KM=String.valueOf(bookingDetailModel.getStartKM());
            PICKUP_ADDRESS=String.valueOf(bookingDetailModel.getPickupAddress());
             GUEST_MOBILE_NO = bookingDetailModel.getMobileNo();
            GUEST_NAME = bookingDetailModel.getGuestName();
            BOOKING_NO = bookingDetailModel.getBookingNo();
            CORPORATE_NAME = bookingDetailModel.getCorporateName();
            DUTY_TYPE = bookingDetailModel.getDutyType();
            DSN_NO= String.valueOf(bookingDetailModel.getDsNo());
            Corporate_Name = bookingDetailModel.getCorporateName();
            Cab_Required_On= bookingDetailModel.getCabRequiredOn();
            Payment_Validation = bookingDetailModel.getPayment();
            Special_Instruction = String.valueOf(bookingDetailModel.getSpecialInstruction());
            Start_Date_Time = bookingDetailModel.getStartDateTime();
            Pickup_Date_Time = String.valueOf(bookingDetailModel.getPickupDateTime());
            Drop_Date_Time = String.valueOf(bookingDetailModel.getDropDateTime());



            txtStartKM.setText(START_KM);
            txtPickUpKM.setText(PICKUP_KM);
            txtDropKM.setText(DROP_KM);
            txtPickUpAddress.setText(PICKUP_ADDRESS);
            txtGuestMobileNo.setText(GUEST_MOBILE_NO);
            txtGuestName.setText(GUEST_NAME);
            wti_noTextView.setText(BOOKING_NO);
            // The duty type is shown in parentheses, so a type X appears as "(X)".
            wti_packageTextView.setText("("+DUTY_TYPE+")");
            // A DS number of 42 is shown as "DS No - 42".
            wti_no2TextView.setText("DS No - " + DSN_NO);
            txtCorporateName.setText(CORPORATE_NAME);
            txtCabRequiredDate.setText(Cab_Required_On);
            txtpaymentValidation.setText(Payment_Validation);
            txtSpecialInstruction.setText(Special_Instruction);
            txtStartDateTime.setText(Start_Date_Time);
            txtPickupDateTime.setText(Pickup_Date_Time);
            txtDropDateTime.setText(Drop_Date_Time);


        // The activity itself handles the click, and onClick tells views apart by id.
        closeBtn.setOnClickListener(this);
        closeBtn.setText("Close");

        }


        /**
         * Looks up each view by id in the layout set by setContentView. findViewById only searches
         * the current content view, so this must run after the layout is set.
         */
        private void init(){

            closeBtn=(Button)findViewById(R.id.closeBtn);
            txtInstration=(TextView)findViewById(R.id.txtInstration);
            txtParking=(TextView)findViewById(R.id.txtParking);
            txtTool=(TextView)findViewById(R.id.txtTool);
            txtDropKM=(TextView)findViewById(R.id.txtDropKM);
            txtPickUpKM=(TextView)findViewById(R.id.txtPickUpKM);
            txtStartKM=(TextView)findViewById(R.id.txtStartKM);
            txtPickUpAddress=(TextView)findViewById(R.id.txtPickUpAddress);
            txtGuestMobileNo=(TextView)findViewById(R.id.txtGuestMobileNo);
            txtGuestName=(TextView)findViewById(R.id.txtGuestName);
            wti_noTextView=(TextView)findViewById(R.id.wti_noTextView);
            wti_packageTextView=(TextView)findViewById(R.id.wti_packageTextView);
            wti_no2TextView=(TextView)findViewById(R.id.wti_no2TextView);
            txtCorporateName=(TextView)findViewById(R.id.txtCorporateName);
            txtpaymentValidation=(TextView)findViewById(R.id.txtpaymentValidation);
            txtCabRequiredDate=(TextView)findViewById(R.id.txtCabRequiredDate);
            txtSpecialInstruction=(TextView)findViewById(R.id.txtSpecialInstruction);
            txtStartDateTime=(TextView)findViewById(R.id.txtStartDateTime);
            txtPickupDateTime=(TextView)findViewById(R.id.txtPickupDateTime);
            txtDropDateTime=(TextView)findViewById(R.id.txtDropDateTime);

        }

    @Override
    public void onClick(View view) {

        // Only the close button's id triggers finish. Clicks from any other view routed here do
        // nothing.
        if(view.getId()==R.id.closeBtn){
            finish();
        }

    }
}
