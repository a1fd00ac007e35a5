package com.mibero.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class GetUriPath {

    /**
     * Resolves a picked content Uri to a file path through the MediaStore DATA column; null when
     * nothing is found.
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        String[] filePath = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, filePath, null, null, null);
        if (cursor == null) {
            return null;
        }
        String path = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(filePath[0])) : null;
        cursor.close();
        return path;
    }
}
