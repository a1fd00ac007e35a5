package com.mibero.wticabs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.model.LatLng;
import com.mibero.utils.UserPreference;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Base of every screen after the splash: the action bar shows the vendor's name or the driver's
 * cab, and vendor screens get the menu with Logout.
 */
public class BaseActivity extends AppCompatActivity {

    protected LocationManager locationManager;
    private boolean showSlider = false;

    public interface RefreshListener {
        void refresh();
    }

    public void showVenderName() {
        getSupportActionBar().setTitle(UserPreference.getInstance().getVendorName(this));
    }

    public void showSliderIcon() {
        showSlider = true;
        invalidateOptionsMenu();
    }

    public void showCarNoAndTypeTopBar(String carNo, String carType) {
        getSupportActionBar().setTitle(carNo);
        getSupportActionBar().setSubtitle(carType);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (showSlider) {
            getMenuInflater().inflate(R.menu.slider_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Logout signs the user out on this device and opens HomeWTi on a cleared task.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.logout) {
            UserPreference.getInstance().clear(this);
            Intent intent = new Intent(this, HomeWTi.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Registers for one of the app's own broadcasts; from API 33 the receiver is marked as not
     * exported, as Android 14 requires.
     */
    protected void registerAppReceiver(BroadcastReceiver receiver, String action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter(action));
        }
    }

    /**
     * Returns the first address line of the single best match. Returns "" when there is no match
     * or the geocoder throws IOException.
     */
    public String getAddress(LatLng latLng) {
        String addressLine = "";
        // 1 = Max results to return
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return addressLine;
            }
            addressLine = addresses.get(0).getAddressLine(0);
            String locality = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String country = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String knownName = addresses.get(0).getFeatureName();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return addressLine;
    }
}
