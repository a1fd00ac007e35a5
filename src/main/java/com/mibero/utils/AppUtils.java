/*
 * Static helpers shared by screens: a connectivity check, snackbar and alert-dialog messages,
 * null-tolerant JSON reads, phone and email input checks, keyboard hiding, and conversion between
 * fixed date text patterns. The class keeps no state, and many of its methods catch exceptions,
 * print the stack trace and return an empty or zero value instead of throwing.
 */
package com.mibero.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.mibero.wticabs.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

public class AppUtils {

    /**
     * Returns false for a null context or when there is no active network; connecting counts as
     * online, so a network still being set up returns true.
     */
    public static boolean isOnline(Context ctx) {
        if (ctx == null)
            return false;
        ConnectivityManager cm =
                (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    public static void showNoInternetDialog(Context ctx) {
        try {
            showDoNothingDialog(ctx, "Ok", "No internet connection available. Please connect and try again");
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the message is null or empty or the activity is null; otherwise shows a
     * long snackbar on the activity's content view, tinted with the primary colour.
     */
    public static void toast(Activity activity, String message){
        if(message != null && !message.equals("") && activity != null) {
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
            snackbar.show();
        }
    }

    public static void showDoNothingDialog( Context context, String btnText, String message ) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder( context );
            builder.setMessage(message);
            // Not cancelable, so the back key and outside touches leave it open; the single
            // negative button is the only way to close it.
            builder.setCancelable(false);
            builder.setNegativeButton(btnText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }


    /**
     * Like showDoNothingDialog, but the button also finishes the screen, so ctx must be an
     * Activity.
     */
    public static void showInfoDialogFinish(Context ctx, String btnText, String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setNegativeButton(btnText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    ((Activity) ctx).finish();
                }
            });
            builder.show();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the empty string when the key is absent, maps to JSON null, or cannot be read, so
     * callers never get null back from here.
     */
    public static String getString( JSONObject data, String key ) {
        try {
            if (data.has(key) && !data.isNull(key))
                return data.getString(key);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same contract as getString with 0 as the fallback, so a stored 0 and a missing key cannot be
     * told apart.
     */
    public static int getInt( JSONObject data, String key ) {
        try {
            if (data.has(key) && !data.isNull(key))
                return data.getInt(key);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Also treats the literal text "null" and "NULL" as empty, as happens when a JSON null is
     * turned into a string; other casings such as "Null" count as text.
     */
    public static boolean isStringEmpty(String string) {
        if ( string == null )
            return true;
        if ( string.equals("") || string.equals("NULL") || string.equals("null") )
            return true;
        return false;
    }

    /**
     * method is used for checking valid phone number format.
     * @param target
     * @return boolean true for valid false for invalid
     */
    public static boolean isValidPhoneNumber(CharSequence target) {
        boolean bResult = false;

        // Requires exactly ten ASCII digits with no leading zero before the platform phone pattern
        // is tried: "1234567890" passes, while "0123456789" and the nine-digit "123456789" fail. A
        // null target throws.
        if(target.length() > 0 && !target.toString().contains(" ") && (target.charAt(0) != '0') && target.toString().matches("[0-9]+") && (target.length() == 10))
            bResult = Patterns.PHONE.matcher(target).matches();

        return bResult;
    }

    /**
     * Null and empty input are rejected up front; anything else must match the platform email
     * pattern in full.
     */
    public static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public static void hideKeyboard(Context context, View view){
        if(context != null && view != null){
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * With nothing focused, a fresh View supplies the window token; that view is not attached, so
     * its token is null.
     */
    public static void hideKeyboard(Activity activity){
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view=activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * getTripDate, setTripDate and setExpectedDate format in the device's default locale and time
     * zone, so month abbreviations follow the device language; a null date is caught and yields
     * the empty string.
     */
    public static String getTripDate(Date dateTime){

        SimpleDateFormat sdfOld_exp = new SimpleDateFormat("dd-MMM-yyyy");

        try {
             String strTime = sdfOld_exp.format(dateTime);
            return strTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String setTripDate(Date dateTime) {

        SimpleDateFormat sdfOld_exp = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
        try {

            String strTime = sdfOld_exp.format(dateTime);

            return strTime;

        } catch (Exception e) {

            e.printStackTrace();
        }

        return "";
    }

    public static String setExpectedDate(Date dateTime) {

        SimpleDateFormat sdfOld_exp = new SimpleDateFormat("dd-MMM-yyyy");
        try {
            String strTime = sdfOld_exp.format(dateTime);

            return strTime;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String getDate(String date) {

        // Parses a zoneless ISO-style timestamp in the device zone and reformats it in the same
        // zone as day, month abbreviation, year and 24-hour time, so the clock time is not
        // shifted; unparseable text is printed and yields the empty string.
        SimpleDateFormat sdfOld_exp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        try {
            Date dateTime_exp = sdfOld_exp.parse(date);
            SimpleDateFormat sdfTime_exp = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
            String strTime = sdfTime_exp.format(dateTime_exp);

            return strTime;
        } catch (ParseException e) {
            e.printStackTrace();
            System.out.println("" + date);
        }

        return "";
    }

    public static String getStartDate(String date) {

        SimpleDateFormat sdfOld_exp = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
        // The input is read as UTC and then formatted in the device zone, so near midnight the
        // reported day can differ from the day written in the input.
        sdfOld_exp.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date dateTime_exp = sdfOld_exp.parse(date);

            String strTime = (new SimpleDateFormat("dd-MMM-yyyy")).format(dateTime_exp);

            return strTime;
        } catch (ParseException e) {
            e.printStackTrace();
            System.out.println("" + date);
        }

        return "";
    }


    /**
     * The input's 24-hour "HH" hour is read as UTC, as getStartDate reads it. The output is a
     * 12-hour clock with AM/PM in the device zone.
     */
    public static String getStartTime(String date) {

        SimpleDateFormat sdfOld_exp = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
        sdfOld_exp.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date dateTime_exp = sdfOld_exp.parse(date);

            // Lowercase hh is the 1 to 12 hour, so an input time of 13:05 becomes "01:05 PM" on a
            // device set to UTC.
            String strTime = (new SimpleDateFormat("hh:mm a")).format(dateTime_exp);

            return strTime;
        } catch (ParseException e) {
            e.printStackTrace();
            System.out.println("" + date);
        }

        return "";
    }


}
