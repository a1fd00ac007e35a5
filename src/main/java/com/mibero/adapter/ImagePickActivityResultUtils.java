/*
 * Turns the result of a camera or gallery pick into an image file path, and in most entry points a
 * bitmap as well, for the caller's result handling. Each method checks for RESULT_OK, branches on
 * the request code and resolves the chosen URI to a file path with GetUriPath. If no path is
 * found, it shows a short toast. Otherwise it starts a crop through FragmentGalleryCamera, decodes
 * a downsampled bitmap, or does both. The fragment entry points compare against
 * FragmentGalleryCamera request codes, and the last method compares against ActivityGalleryCamera
 * codes. Most failures inside the branches are caught and printed, so callers see null instead of
 * an exception.
 */
package com.mibero.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mibero.utils.ActivityGalleryCamera;
import com.mibero.utils.BitmapUtils;
import com.mibero.utils.GetUriPath;

import java.io.InputStream;

public class ImagePickActivityResultUtils {
    public static String  tempFolderName = "WTiImages";

    /**
     * Pairs a decoded bitmap with the file path it came from, so one call can return both. Either
     * field is null when the pick yielded no path.
     */
    public static class BitmapAndPath{
        Bitmap bitmap;
        String path;

        public BitmapAndPath() {

        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    /**
     * Returns the resolved file path, or null when the result was not RESULT_OK, the request code
     * matched neither pick, or no path was found. When a path is found it also starts the crop
     * step with FROM_CROP, so the cropped image arrives in a later result callback.
     */
    public static String getImagePathResultWithCrop(int requestCode, int resultCode, Intent data,
                                                    Fragment mFragment){
        String path_absolutePath = null;
        // In the camera branch, the path is read from the result intent only when the device
        // reports exactly this manufacturer and model pair.
        String lgManufacturer = "LGE",
                lgModel   = "LG-P970",
                manufacturer = Build.MANUFACTURER,
                model        = Build.MODEL;

        FragmentActivity context = mFragment.getActivity();
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == FragmentGalleryCamera.FROM_CAMERA){
                try {
                    // On any other device path_absolutePath is still null after this check, so the
                    // branch shows the blank-image toast and starts no crop.
                    if (manufacturer.equals(lgManufacturer) && model.equals(lgModel)) {
                        Uri ph = data.getData();
                        path_absolutePath = GetUriPath.getRealPathFromURI(mFragment.getActivity(),ph);
                    }
                    if (path_absolutePath == null){
                        Toast.makeText(context, "Image is blank try other image",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        FragmentGalleryCamera.cropIntent(mFragment, path_absolutePath, FragmentGalleryCamera.FROM_CROP);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == FragmentGalleryCamera.FROM_GALLERY){
                // getData runs outside the try, so data must be non-null when the request code is
                // FROM_GALLERY.
                Uri uri = data.getData();
                try {
                    path_absolutePath = GetUriPath.getRealPathFromURI(mFragment.getActivity(),uri);
                } catch (Exception e1) {
                    // When path lookup throws, the stream is opened and decoded into a fresh
                    // Options object. Nothing is assigned to path_absolutePath here, so it stays
                    // null and the toast below runs.
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        InputStream imageStream = mFragment.getActivity().getContentResolver().openInputStream(uri);
                        BitmapFactory.decodeStream(imageStream, null, options);
                        imageStream.close();
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                }
                if (path_absolutePath == null){
                    Toast.makeText(context, "Image is blank try other image",Toast.LENGTH_SHORT)
                            .show();
                } else {
                    FragmentGalleryCamera.cropIntent(mFragment, path_absolutePath,
                            FragmentGalleryCamera.FROM_CROP);
                }
            }
        }
        return path_absolutePath;
    }

    /**
     * Handles request codes the same way as getImagePathResultWithCrop, but decodes the picked
     * file into a bitmap and returns it with the path instead of cropping. The holder itself is
     * never null. Both its fields stay null when the result is not RESULT_OK or no path was found.
     */
    public static BitmapAndPath getFragmentImagePickBitmapFrom(int requestCode, int resultCode,
                                                               Intent data, Fragment mFragment){
        String path_absolutePath = null;
        String lgManufacturer = "LGE",
                lgModel   = "LG-P970",
                manufacturer = Build.MANUFACTURER,
                model        = Build.MODEL;

        FragmentActivity context = mFragment.getActivity();
        Bitmap bitmap = null;
        Uri selectedImageUri = null;

        BitmapAndPath bitmapAndPath = new BitmapAndPath();
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == FragmentGalleryCamera.FROM_CAMERA){
                try {
                    if (manufacturer.equals(lgManufacturer) && model.equals(lgModel)) {
                        Uri ph = data.getData();
                        path_absolutePath = GetUriPath.getRealPathFromURI(mFragment.getActivity(),ph);
                    }
                    if (path_absolutePath == null){
                        Toast.makeText(context, "Image is blank try other image",
                                Toast.LENGTH_SHORT).show();
                    } else {


                        // Every decoding branch uses the same 300 limit for width and height, so
                        // camera and gallery picks are requested at the same size.
                        int maxWidthHeight = 300;
                        bitmap = BitmapUtils.decodeSampledBitmapFromFile(path_absolutePath, maxWidthHeight, maxWidthHeight);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == FragmentGalleryCamera.FROM_GALLERY){
                selectedImageUri = data.getData();
                try {
                    path_absolutePath = GetUriPath.getRealPathFromURI(mFragment.getActivity(),selectedImageUri);
                } catch (Exception e1) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        InputStream imageStream = mFragment.getActivity().getContentResolver().openInputStream(selectedImageUri);
                        BitmapFactory.decodeStream(imageStream, null, options);
                        imageStream.close();
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                }
                if (path_absolutePath == null){
                    Toast.makeText(context, "Image is blank try other image",Toast.LENGTH_SHORT)
                            .show();
                } else {
                    int maxWidthHeight = 300;
                    bitmap = BitmapUtils.decodeSampledBitmapFromFile(path_absolutePath, maxWidthHeight, maxWidthHeight);
                }
            }
        }
        bitmapAndPath.setBitmap(bitmap);
        bitmapAndPath.setPath(path_absolutePath);
        return bitmapAndPath;
    }


    /**
     * Activity overload of the method above with identical steps. The activity is used directly
     * for path lookup, the content resolver and the toast, in place of the fragment's host.
     */
    public static BitmapAndPath getFragmentImagePickBitmapFrom(int requestCode, int resultCode,
                                                               Intent data, Activity activity){
        String path_absolutePath = null;
        String lgManufacturer = "LGE",
                lgModel   = "LG-P970",
                manufacturer = Build.MANUFACTURER,
                model        = Build.MODEL;

        Bitmap bitmap = null;
        Uri selectedImageUri = null;

        // Created before the result is checked, so a holder with null fields is returned even for
        // cancelled or unmatched results.
        BitmapAndPath bitmapAndPath = new BitmapAndPath();
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == FragmentGalleryCamera.FROM_CAMERA){
                try {
                    if (manufacturer.equals(lgManufacturer) && model.equals(lgModel)) {
                        Uri ph = data.getData();
                        path_absolutePath = GetUriPath.getRealPathFromURI(activity,ph);
                    }
                    if (path_absolutePath == null){
                        Toast.makeText(activity, "Image is blank try other image",
                                Toast.LENGTH_SHORT).show();
                    } else {


                        int maxWidthHeight = 300;
                        bitmap = BitmapUtils.decodeSampledBitmapFromFile(path_absolutePath, maxWidthHeight, maxWidthHeight);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == FragmentGalleryCamera.FROM_GALLERY){
                selectedImageUri = data.getData();
                try {
                    path_absolutePath = GetUriPath.getRealPathFromURI(activity,selectedImageUri);
                } catch (Exception e1) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        InputStream imageStream = activity.getContentResolver().openInputStream(selectedImageUri);
                        BitmapFactory.decodeStream(imageStream, null, options);
                        imageStream.close();
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                }
                if (path_absolutePath == null){
                    Toast.makeText(activity, "Image is blank try other image",Toast.LENGTH_SHORT)
                            .show();
                } else {
                    int maxWidthHeight = 300;
                    bitmap = BitmapUtils.decodeSampledBitmapFromFile(path_absolutePath, maxWidthHeight, maxWidthHeight);
                }
            }
        }
        bitmapAndPath.setBitmap(bitmap);
        bitmapAndPath.setPath(path_absolutePath);
        return bitmapAndPath;
    }

    /**
     * Returns only the bitmap and matches ActivityGalleryCamera request codes. When a path is
     * found it decodes the bitmap and also starts a crop with cropIntent1 and FROM_CROP, so the
     * caller gets a bitmap now and a cropped result later.
     */
    public static Bitmap getActivityImagePickBitmapFrom(int requestCode, int resultCode, Intent data,
                                                        Activity activity){
        String path_absolutePath = null;
        String lgManufacturer = "LGE",
                lgModel   = "LG-P970",
                manufacturer = Build.MANUFACTURER,
                model        = Build.MODEL;

        Bitmap bitmap = null;
        Uri selectedImageUri = null;

        if (resultCode == Activity.RESULT_OK){
            if (requestCode == ActivityGalleryCamera.FROM_CAMERA){
                try {
                    if (manufacturer.equals(lgManufacturer) && model.equals(lgModel)) {
                        Uri ph = data.getData();
                        path_absolutePath = GetUriPath.getRealPathFromURI(activity,ph);
                    }
                    if (path_absolutePath == null){
                        Toast.makeText(activity, "Image is blank try other image",
                                Toast.LENGTH_SHORT).show();
                    } else {


                        int maxWidthHeight = 300;
                        bitmap = BitmapUtils.decodeSampledBitmapFromFile(path_absolutePath, maxWidthHeight, maxWidthHeight);
                        // The crop starts after decoding, so if decoding throws, the catch below
                        // handles it and no crop is launched.
                        FragmentGalleryCamera.cropIntent1(activity, path_absolutePath, FragmentGalleryCamera.FROM_CROP);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == ActivityGalleryCamera.FROM_GALLERY){
                // As in the other gallery branches, data must be non-null because getData runs
                // outside the try.
                selectedImageUri = data.getData();
                try {
                    path_absolutePath = GetUriPath.getRealPathFromURI(activity,selectedImageUri);
                } catch (Exception e1) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        InputStream imageStream = activity.getContentResolver().openInputStream(selectedImageUri);
                        BitmapFactory.decodeStream(imageStream, null, options);
                        imageStream.close();
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                }
                if (path_absolutePath == null){
                    Toast.makeText(activity, "Image is blank try other image",Toast.LENGTH_SHORT)
                            .show();
                } else {
                    int maxWidthHeight = 300;
                    bitmap = BitmapUtils.decodeSampledBitmapFromFile(path_absolutePath, maxWidthHeight, maxWidthHeight);
                    FragmentGalleryCamera.cropIntent1(activity, path_absolutePath, FragmentGalleryCamera.FROM_CROP);
                }
            }
        }
        return bitmap;
    }
}
