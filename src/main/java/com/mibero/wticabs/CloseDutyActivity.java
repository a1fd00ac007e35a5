package com.mibero.wticabs;

import android.content.Intent;
import android.view.View;

/**
 * The closing duty's summary, as CloseDisplayDutyActivity shows it; Close goes on to upload the
 * entered charges with their photos.
 */
public class CloseDutyActivity extends CloseDisplayDutyActivity {

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.closeBtn) {
            Intent intent = new Intent(this, AddUpdateChargesActivity.class);
            intent.putExtra("list", amountList);
            intent.putExtra("bookingId", bookingDetailModel.getBookingID() + "");
            startActivity(intent);
        }
    }
}
