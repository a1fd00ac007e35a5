package com.mibero.wticabs;

import android.content.Intent;
import android.os.Bundle;

/**
 * The signed-in driver's entry from the splash: it hands over to MainHomeActivity.
 */
public class AlertOtpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainHomeActivity.class));
        finish();
    }
}
