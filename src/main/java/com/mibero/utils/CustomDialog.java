/*
 * Dialog with no title bar and a transparent window background that shows the given layout; the
 * title feature is requested before setContentView, as Dialog requires.
 */
package com.mibero.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import androidx.annotation.NonNull;

public class CustomDialog extends Dialog {

    public CustomDialog(@NonNull Context context, int layout) {
        super(context);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
    }
}
