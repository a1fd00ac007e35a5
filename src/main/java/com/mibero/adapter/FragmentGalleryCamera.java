/*
 * Starts the system crop action on an image file, from either a Fragment or an Activity, with the
 * caller's request code. Both entry points share one intent builder. FROM_CROP is a request code a
 * caller can pass to tell the crop result apart from a pick.
 */
package com.mibero.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.mibero.utils.ActivityGalleryCamera;

import java.io.File;

/**
 * The camera and gallery request codes of ActivityGalleryCamera, plus the crop step that follows a
 * pick.
 */
public class FragmentGalleryCamera extends ActivityGalleryCamera {
    public static int FROM_CROP = 70;

    public static void cropIntent(Fragment fragment, String path, int requestCode) {
        fragment.startActivityForResult(getCropIntent(path), requestCode);
    }

    public static void cropIntent1(Activity activity, String path, int requestCode) {
        activity.startActivityForResult(getCropIntent(path), requestCode);
    }

    private static Intent getCropIntent(String path) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The image goes as a file Uri built from the raw path; the crop and return-data extras
        // are for whichever activity handles the crop action.
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", true);
        return intent;
    }
}
