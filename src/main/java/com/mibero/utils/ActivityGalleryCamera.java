/*
 * Starts image pick or capture activities whose results come back to the calling activity's
 * onActivityResult under the request code passed in. clickCameraAccept chooses the capture path by
 * device: a plain capture for one manufacturer and model pair, and otherwise a capture told to
 * write to the file at imagePath.
 */
package com.mibero.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class ActivityGalleryCamera {
	static String TAG = "OpenGalleryCamera";
	public static int FROM_CAMERA = 64;
	public static int FROM_GALLERY = 69;
	/**
	 * Target file for openFileCamera; it must be set first, since new File(null) throws a
	 * NullPointerException.
	 */
	public static String imagePath;
	
	public static void pickFromGallery(Activity context, int requestCode) {
		Intent pollIntent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		context.startActivityForResult(pollIntent, requestCode);
	}

	public static void clickCamera(Activity activity, int intentValue) {
		Intent myCameraIntent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		activity.startActivityForResult(myCameraIntent, intentValue);
	}
	private static void openFileCamera(Activity context, int intentValue) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		
		File file = new File(imagePath);
		Uri outputFileUri = Uri.fromFile(file);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

		context.startActivityForResult(intent, intentValue);
		
	}


	public static void clickCameraAccept(Activity context, String manufacturer,
			String model, int intentValue) {
		if(manufacturer.equals("LGE") && model.equals("LG-P970")){
			clickCamera(context, intentValue);
		}else{
			openFileCamera(context, intentValue);
		}
	}
}
