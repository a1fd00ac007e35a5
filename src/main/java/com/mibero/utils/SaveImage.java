/*
 * Saves bitmaps as image files in app folders, manages those folders, and shares saved files with
 * other apps. Storage is the external medium when it is mounted writable, else app-private
 * internal storage; getFilePath places images under the app's external DCIM folder, while the
 * folder helpers start from the root of shared external storage. SaveImageFile is the core writer:
 * the temporary-name variants only adjust the file name before calling it, and a completed write
 * records its path in the static imagePath for callers to read afterwards.
 */
package com.mibero.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveImage {
	
	 /**
	  * Set by SaveImageFile after the bytes are written; being static and public, it holds the
	  * most recent save's path for every caller.
	  */
	 public static String imagePath;
	 static int count = 1;
	 /**
	  * Last timestamp suffix used by saveTemporaryImage.
	  */
	 static String timeStamp;
	 String saveFilePath;
     String dirName;

	    /**
	     * Deletes any existing file at the target path, compresses the bitmap into memory at the
	     * given format and quality, then writes the bytes in one call. A null bitmap shows a toast
	     * and returns before any file is opened and before the recycle step. Other exceptions are
	     * caught and shown as a toast with their message, and the stream is closed in finally.
	     */
	    public static void SaveImageFile(Context context,Bitmap bitmap,String filename, String dirName,String extension
	    		,Bitmap.CompressFormat compressFormat,int quality,boolean recycleBitmap)
	    {
	        FileOutputStream out = null;

	        try {
	        	// getFilePath is called again for each later use; every call repeats the storage
	        	// check and creates the folder if it is missing.
	        	File file = new File(getFilePath(context,filename,extension,dirName));
 	            if(file.exists())
	            {
	                 file.delete();
	            }
	            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	            if(bitmap == null){
	                Toast.makeText(context, "Image Field Should Not Be Empty", Toast.LENGTH_SHORT).show();
	                 return;
	            }else{
                    bitmap.compress(compressFormat,quality, bytes);
	            }
	            out = new FileOutputStream(getFilePath(context, filename, extension, dirName));
	            out.write(bytes.toByteArray());
	            // Folders other than "temp" are announced to the media scanner so the image shows
	            // in galleries; dirName must be non-null, and the comparison is case-sensitive.
	            if(!dirName.equals("temp"))
	            {
	                File files = new File(getFilePath(context, filename, extension, dirName));
	                imagePath = getFilePath(context, filename, extension, dirName);
	                galleryIntent(files,context);
	            }else {
	            	// The warning shows only when the previous path was exactly the empty string;
	            	// a null previous path shows nothing, and the save goes ahead either way.
	            	if("".equalsIgnoreCase(imagePath)){

                        Toast.makeText(context,"File Field Not Be empty",Toast.LENGTH_SHORT).show();
	            	}
	                imagePath = getFilePath(context, filename, extension, dirName);
	            }
	        } catch (Exception e) {
	             e.printStackTrace();
			     Toast.makeText(context,"Save Image Error:"+e.getMessage(),Toast.LENGTH_SHORT).show();
	        } finally {
	            try {
	                if (out != null)
	                    out.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
            // Runs even when the save failed, so a caller passing true must not use the bitmap
            // afterwards.
            if(recycleBitmap)
	    	    bitmap.recycle();
	    }
	    private static void galleryIntent(File f,Context context)
	    {
	         Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	         Uri uri = Uri.fromFile(f);
	         intent.setData(uri);
	         context.sendBroadcast(intent);

	    }
	    // temp
	    public static void saveTemporaryImage(Context context, Bitmap bitmap, String fileName, String dirName,String extension
	    		,Bitmap.CompressFormat compressFormat,int quality,boolean recycleBitmap) throws IOException {
	        // Appends a timestamp to the second, so two saves with the same name in the same
	        // second map to one path and the second replaces the first.
	        timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
	        SaveImage.SaveImageFile(context, bitmap, fileName+"_"+timeStamp
	        		, dirName, extension ,compressFormat ,quality,recycleBitmap);

	        count++;

	    }
	    // temp
	    public static void saveTemporaryImage1(Context context, Bitmap bitmap, String fileName, String dirName,String extension
	    		,Bitmap.CompressFormat compressFormat,int quality,boolean recycleBitmap) throws IOException {
	   
	    	// The separator is put before the name, so the built path has two separators there, as
	    	// in temp//name.jpg; java.io.File collapses the repeat, but imagePath keeps it.
	    	SaveImage.SaveImageFile(context, bitmap, File.separator +""+ fileName
	        		, dirName, extension ,compressFormat ,quality,recycleBitmap);
	    }

	    /**
	     * Only a read-write mount counts; a read-only mount falls through to false, like no
	     * storage at all.
	     */
	    public static boolean isExternalStorageAvailable()
	    {
	        boolean mExternalStorageAvailable = false;
	        boolean mExternalStorageWriteable = false;
	        String state = Environment.getExternalStorageState();
	        if (Environment.MEDIA_MOUNTED.equals(state)) {
	            /* Storage Available Read/Write*/
	            mExternalStorageAvailable = mExternalStorageWriteable = true;
	        }
	        else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
	        {
	            /*Storage Available Read Only*/
	           mExternalStorageAvailable = true;
	           mExternalStorageWriteable = false;

	        } else
	        {
	          /* No Storage Available Read/Write*/
	            mExternalStorageAvailable = mExternalStorageWriteable = false;
	        }
	        if(mExternalStorageAvailable == true && mExternalStorageWriteable == true)
	        {
	            return true;
	        }
	        return false;
	    }
	    /**
	     * On external storage the folder is taken from the root of shared storage, a different
	     * base from getFilePath's app DCIM folder; on internal storage both use getDir.
	     */
	    public static void deleteFile(Context cont,String filename,String directoryName)
	    {
	        String path;
	        File file;
	        if ( isExternalStorageAvailable() ) {
	              path = Environment.getExternalStorageDirectory().getPath();
	              file = new File(path, directoryName);
	        } else {
	            ContextWrapper cw  = new ContextWrapper(cont);
	            path = cw.getFilesDir().getPath();
	            file = cw.getDir(directoryName, Context.MODE_WORLD_WRITEABLE);
	        }
	        if ( file.exists()) {

            	File files=new File(file, filename);
            	 files.delete();
	        }
	    }
	    /**
	     * getDirectoryPath creates the folder if it is missing, and deleteDirectory then removes
	     * it together with its contents.
	     */
	    public static void deleteAllFile(Activity activity, String folderName)
	    {
	        String path = getDirectoryPath(activity, folderName);
	        SaveImage.deleteDirectory(new File(path));
	    }
	    /**
	     * Removes children depth-first, recursing into subfolders, since File.delete only removes
	     * an empty directory; the first loop only logs the names. A missing path skips straight to
	     * delete, which returns false.
	     */
	    public static void deleteDirectory(File path)
	    {
	        if(path.exists())
	        {
	            System.out.println("delete files");
	            String c[] = path.list();
	            for(int i = 0;i< c.length;i++)
	            {
	                System.out.println("tag" + c[i].toString());
	            }
	            File[] files = path.listFiles();
	            for(int i=0; i<files.length; i++)
	            {
	                if(files[i].isDirectory())
	                {
	                    SaveImage.deleteDirectory(files[i]);
	                }
	                else
	                {
	                    files[i].delete();
	                }
	            }

	        }
	        path.delete();
	    }
	    /**
	     * Builds folder + "/" + filename + "." + extension, so "pic", "png" and "temp" give
	     * …/DCIM/temp/pic.png on external storage; the folder is created if absent, but the file
	     * is not.
	     */
	    public static String getFilePath(Context cont, String filename, String extension, String dirName) {

	        String path;
	        File file;
	        if (isExternalStorageAvailable()) {
	        	String dcimPath = cont.getExternalFilesDir(Environment.DIRECTORY_DCIM).toString();
	        	file = new File(dcimPath, dirName);
	        } else {
	            ContextWrapper cw = new ContextWrapper(cont);
	            path = cw.getFilesDir().getPath();
	            file = cw.getDir(dirName, Context.MODE_WORLD_WRITEABLE);
	        }
	        if (!file.exists()) {
	            file.mkdirs();
	        }
	        return file.getAbsolutePath() +  "/" + filename + "." + extension;
	    }
	    /**
	     * Only checks existence without creating the folder on external storage; on the internal
	     * fallback getDir creates the folder, so the result there is true.
	     */
	    public static Boolean getDirectory(Context cont, String FolderName)
	    {
	        String path;
	        File file;
	        if (isExternalStorageAvailable()) {
	             path = Environment.getExternalStorageDirectory().getPath();
	             file = new File(path, FolderName);
	        } else {
	            ContextWrapper cw = new ContextWrapper(cont);
	            path = cw.getFilesDir().getPath();
	            file = cw.getDir(FolderName, Context.MODE_WORLD_WRITEABLE);
	        }
	        if(file.exists()) {
	             return true;
	        }else {
	            return false;
	        }
	    }
	    /**
	     * The subject line carries the app's package name. The stream is the FileProvider URI of
	     * filePath, readable by the app that receives it.
	     */
	    public static void shareImage(Activity context,String filePath)
	    {
	        Intent shareIntent = new Intent(Intent.ACTION_SEND);
	        shareIntent.setType("image/jpg");
	        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "I have created this Collage via Collage App " + "["+context.getPackageName()+"]");
	        // getUriForFile needs this authority to match a provider declared by the app and the
	        // file to lie in a path that provider exposes, else it throws
	        // IllegalArgumentException.
	        shareIntent.putExtra(Intent.EXTRA_STREAM,FileProvider.getUriForFile(context, "com.mibero.wticabs.provider", new File(filePath)));
	        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	        context.startActivity(Intent.createChooser(shareIntent, "Share image using"));
	    }
	    
	    /**
	     * Returns the File without creating or checking it; the internal fallback is a plain
	     * subfolder of getFilesDir, not the getDir folder the other helpers use.
	     */
	    public static File getDirectory1(Context cont, String FolderName)
	    {
	        String path;
	        File file;
	        if (isExternalStorageAvailable()) {
	             path = Environment.getExternalStorageDirectory().getPath();
	             file = new File(path, FolderName);
	        } else {
	            ContextWrapper cw = new ContextWrapper(cont);
	            path = cw.getFilesDir().getPath();
	             file=new File(cw.getFilesDir().getAbsolutePath(), FolderName);
	        }
            return file;
	    }
	    
	    
	    
	    /**
	     * Same location rules as getDirectory, but creates the folder when it is missing and
	     * returns its absolute path.
	     */
	    public static String getDirectoryPath(Context cont, String FolderName)
	    {

	        String path;
	        File file;
	        if (isExternalStorageAvailable()) {
	            path = Environment.getExternalStorageDirectory().getPath();
	            file = new File(path, FolderName);
	        } else {
	            ContextWrapper cw = new ContextWrapper(cont);
	            path = cw.getFilesDir().getPath();
	            file = cw.getDir(FolderName, Context.MODE_WORLD_WRITEABLE);
	        }
	        if (!file.exists()) {
	            file.mkdirs();
	        }
	        return file.getAbsolutePath();
	    }
	    
	    
	    /**
	     * Like shareImage but for any image type, with caller-supplied subject and body text; the
	     * same provider authority rule applies.
	     */
	    public static void commonShareImage(Activity context, String filePath, String mailSubject, String mailText)
	    {
	        Intent shareIntent = new Intent(Intent.ACTION_SEND);
	        shareIntent.setType("image/*");
	        shareIntent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
	        shareIntent.putExtra(Intent.EXTRA_STREAM,FileProvider.getUriForFile(context, "com.mibero.wticabs.provider", new File(filePath)));
	        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	        shareIntent.putExtra(Intent.EXTRA_TEXT,mailText);
	        context.startActivity(Intent.createChooser(shareIntent, "Share image using"));
	    }
}
