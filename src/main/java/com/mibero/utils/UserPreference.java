/*
 * Keeps the app's login, session and current-trip values in one private SharedPreferences file,
 * one key per value, through a lazily created shared instance. Each getter opens the file with the
 * caller's Context and returns a fixed default when the key is absent. Each setter writes a single
 * key and commits it at once. Booking details are stored as one Gson JSON string, and trip
 * progress as a numeric code string that getsUPdateStatus turns into the STATUS enum. clear resets
 * only the login fields, while clearAll empties the whole file.
 */
package com.mibero.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.mibero.model.BookingDetailModel;

/**
 * Holds no data of its own beyond key names. Every value lives in the preferences file, so any
 * Context of the same app reads and writes the same values.
 */
public class UserPreference {
    /**
     * The strings below are the key names stored on disk. Renaming one makes values already saved
     * under the old name unreachable, and two constants with equal strings would share one slot.
     */
    private final String IsVerifyOtp = "verify_otp";
    /**
     * Name of the single file every method opens. MODE_PRIVATE limits access to this app.
     */
    private final String gPrefName = "WTISpref";
    private final String UserID = "Userid";
    private final String VendorID = "VendorID";
    private final String VendorName = "VendorName";
    private final String isLogged = "isLogged";
    private final String isLocationAllowed = "isLocationAllowed";
    private final String isVendorLogged = "isVendorLogged";
    private final String TOKEN = "TOKEN";
    private final String MOBILNO = "MOBILENO";
    private final String ALLOCATION_ID = "ALLOCATION_ID";
    private final String CAB_ID = "CAB_ID";
    private final String CAB_NO = "CAB_NO";
    private final String CAB_TYPE = "CAB_TYPE";
    private final String BOOKING_MODEL = "Booking_model";
    private final String ONOFFDUTY = "onoffDuty";
    private final String getSpinnerPosition = "getSpinnerPosition";
    private final String CHARGE = "CHARGE";
    private final String AMOUNT = "AMOUNT";
    private final String UPDATEDSTATUS = "updated_status";
    private final String DROP_DATE = "drop_date_time";
    private final String PICK_UP_DATE = "pick_up_date_time";
    private final String START_DATE = "start_date_time";
    private final String Start_Address = "start_address";
    private final String PickUp_Address = "pickup_address";
    private final String passcode = "passcode";
    private final String FeedbackRequires = "IsFeedbackReq";
    /**
     * Created on the first getInstance call and reused after that. It carries no mutable state, so
     * it only gives callers one shared access point.
     */
    private static UserPreference theInstance;

    /**
     * Private so that instances come only from getInstance.
     */
    private UserPreference() {
    }


    /**
     * Returns true when nothing has been stored, so OTP verification reads as required until
     * setVerifyOTP(false) is called. The false branch runs only if the preferences object is null.
     */
    public Boolean getVerifyOTP(Context context) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (p != null) {
            return p.getBoolean(IsVerifyOtp, true);
        }
        return false;
    }
    public void setVerifyOTP(Context context,boolean isOn) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = p.edit();
        editor.putBoolean(IsVerifyOtp, isOn);
        // commit writes synchronously, so the value is on storage before the method returns. Every
        // setter in this class follows the same pattern.
        editor.commit();
    }

    public String getStartAddress(Context context) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (p != null) {
            return p.getString(Start_Address, "");
        }
        return "";
    }

    public void setStartAddress(Context context, String address) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = p.edit();
        editor.putString(Start_Address, address);
        editor.commit();
    }

    public String getPickUpAddress(Context context) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (p != null) {
            return p.getString(PickUp_Address, "");
        }
        return "";
    }

    public void setPickUpAddress(Context context, String address) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = p.edit();
        editor.putString(PickUp_Address, address);
        editor.commit();
    }

    /**
     * Stores the raw code string without checking it. getsUPdateStatus decides how that string
     * reads back.
     */
    public void setUPdateStatus(Context context, String status) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = p.edit();
        editor.putString(UPDATEDSTATUS, status);
        editor.commit();
    }

    /**
     * Maps stored codes "1" to "6" onto STATUS constants by name. For example, "3" yields PICK,
     * and an absent key defaults to "1", which yields PENDING.
     */
    public STATUS getsUPdateStatus(Context context) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        String status = "";
        if (p != null) {
            status = p.getString(UPDATEDSTATUS, "1");
        }
        // Every switch branch overwrites this PENDING, so it is never what the method returns.
        STATUS update_status = STATUS.PENDING;
        switch (status) {
            case "1":
                update_status = STATUS.PENDING;
                break;
            case "2":
                update_status = STATUS.START;
                break;
            case "3":
                update_status = STATUS.PICK;
                break;
            case "4":
                update_status = STATUS.DROP;
                break;
            case "5":
                update_status = STATUS.Partial_Closed;
                break;
            case "6":
                update_status = STATUS.CLOSED;
                break;
            // Any code outside "1" to "6", such as "7" or an empty string stored by a caller,
            // reads as CLOSED. So does the "" left in status when p is null.
            default:
                update_status = STATUS.CLOSED;
                break;
        }
        return update_status;
    }

    public String getCAB_TYPE(Context context) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (p != null) {
            return p.getString(CAB_TYPE, "");
        }
        return "";
    }


    /**
     * Resets only the user ID, the token and both login flags. Trip data stays in the file: cab,
     * dates, addresses, status, booking JSON and passcode. Use clearAll to remove everything.
     */
    public void clear(Context context) {
        setUserID(context, "");
        setTOKEN(context, "");
        setIsLogged(context, false);
        setVendorIsLogged(context, false);
    }

    /**
     * Serialises the whole model with Gson so it fits in one string key. getBookingModel reverses
     * this, so only fields Gson can write and read survive the round trip.
     */
    public void setBookingDetail(Context context, BookingDetailModel model) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(model, BookingDetailModel.class);
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = p.edit();
        editor.putString(BOOKING_MODEL, jsonString);
        editor.commit();
    }

    public BookingDetailModel getBookingModel(Context context) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (p != null) {
            // When no booking has been saved, the empty default goes to Gson, which returns null
            // for empty input. Callers therefore receive null rather than an empty model.
            String jsonString = p.getString(BOOKING_MODEL, "");
            Gson gson = new Gson();
            return gson.fromJson(jsonString, BookingDetailModel.class);
        }
        return null;
    }

    public void setCAB_TYPE(Context context, String CABTYPE) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = p.edit();
        editor.putString(CAB_TYPE, CABTYPE);
        editor.commit();
    }

    /**
     * Defaults to true, so a user with no saved choice reads as on duty.
     */
    public Boolean getONOFFDUTY(Context context) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (p != null) {
            return p.getBoolean(ONOFFDUTY, true);
        }
        return false;
    }

    /**
     * Writes the same key that getONOFFDUTY reads.
     */
    public void setONFFDuty(Context context, boolean isOn) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = p.edit();
        editor.putBoolean(ONOFFDUTY, isOn);
        editor.commit();
    }


    /**
     * Cab number, cab ID, cab type and allocation ID are plain strings that default to "" when
     * unset. Callers cannot tell "never set" from "set to empty".
     */
    public String getCAB_NO(Context context) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (p != null) {
            return p.getString(CAB_NO, "");
        }
        return "";
    }

    public void setCAB_NO(Context context, String CABNO) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = p.edit();
        editor.putString(CAB_NO, CABNO);
        editor.commit();
    }

    public String getChargeAmount(Context context) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (p != null) {
            String charge = p.getString(CHARGE, "");
            String amount = p.getString(AMOUNT, "");
        }
        return null;
    }

    /**
     * Drop, pick-up and start dates are kept as whatever string the setter received. Nothing here
     * parses or checks a date format.
     */
    public String getDropDate(Context context) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (p != null) {
            return p.getString(DROP_DATE, "");
        }
        return "";
    }

    public String getPickUpDate(Context context) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (p != null) {
            return p.getString(PICK_UP_DATE, "");
        }
        return "";
    }

    public String getStartDate(Context context) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (p != null) {
            return p.getString(START_DATE, "");
        }
        return "";
    }


    /**
     * Overwrites any earlier drop date. Only the latest value per key is kept, with no history.
     */
    public void setDropDate(Context context, String DropDate) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = p.edit();
        editor.putString(DROP_DATE, DropDate);
        editor.commit();
    }

    public void setStartDate(Context context, String StartDate) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = p.edit();
        editor.putString(START_DATE, StartDate);
        editor.commit();
    }


    public void setPickUpDate(Context context, String PickUpDate) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = p.edit();
        editor.putString(PICK_UP_DATE, PickUpDate);
        editor.commit();
    }


    public String getCAB_ID(Context context) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (p != null) {
            return p.getString(CAB_ID, "");
        }
        return "";
    }

    public void setCAB_ID(Context context, String CABID) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = p.edit();
        editor.putString(CAB_ID, CABID);
        editor.commit();
    }

    public String getALLOCATION_ID(Context context) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (p != null) {
            return p.getString(ALLOCATION_ID, "");
        }
        return "";
    }

    public void setALLOCATION_ID(Context context, String AID) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = p.edit();
        editor.putString(ALLOCATION_ID, AID);
        editor.commit();
    }

    /**
     * Returns "" until setMOBILNO has stored a number. clear leaves the mobile number in place.
     */
    public String getMOBILNO(Context context) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (p != null) {
            return p.getString(MOBILNO, "");
        }
        return "";
    }

    public void setMOBILNO(Context context, String mobileNo) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = p.edit();
        editor.putString(MOBILNO, mobileNo);
        editor.commit();
    }

    /**
     * Returns "" when absent. clear also writes "" here, so after sign-out the key exists but
     * holds an empty string.
     */
    public String getTOKEN(Context context) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (p != null) {
            return p.getString(TOKEN, "");
        }
        return "";
    }

    public void setTOKEN(Context context, String Token) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = p.edit();
        editor.putString(TOKEN, Token);
        editor.commit();
    }

    /**
     * Lazily creates the single instance on first call, then returns that same object on every
     * later call.
     */
    public static UserPreference getInstance() {
        if (theInstance == null) {
            theInstance = new UserPreference();
        }
        return theInstance;
    }

    /**
     * Removes every key in the file. Afterwards each getter returns its default: getsUPdateStatus
     * gives PENDING, getVerifyOTP and getONOFFDUTY give true, and getBookingModel gives null.
     */
    public void clearAll(Context context) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = p.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * The user ID falls back to "", which is also the value clear writes. An empty result
     * therefore covers both a fresh install and a signed-out user.
     */
    public String getUserID(Context context) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (p != null) {
            return p.getString(UserID, "");
        }
        return "";
    }

    public void setUserID(Context context, String userId) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = p.edit();
        editor.putString(UserID, userId);
        editor.commit();
    }

    public String getVendorID(Context context) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (p != null) {
            return p.getString(VendorID, "");
        }
        return "";
    }

    public void setVendorID(Context context, String vendorId) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = p.edit();
        editor.putString(VendorID, vendorId);
        editor.commit();
    }

    public String getVendorName(Context context) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (p != null) {
            return p.getString(VendorName, "");
        }
        return "";
    }

    public void setVendorName(Context context, String vendorName) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = p.edit();
        editor.putString(VendorName, vendorName);
        editor.commit();
    }

    /**
     * False until setIsLogged(true) runs. clear sets it back to false.
     */
    public boolean isLoggedIn(Context context) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (p != null) {
            return p.getBoolean(isLogged, false);
        }
        return false;
    }

    public void setIsLogged(Context context, boolean Logged) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = p.edit();
        editor.putBoolean(isLogged, Logged);
        editor.commit();
    }

    /**
     * False until setIsLocationAllowed is called. It is stored independently of login, so clear
     * leaves it unchanged.
     */
    public boolean isLocationAllowed(Context context) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (p != null) {
            return p.getBoolean(isLocationAllowed, false);
        }
        return false;
    }

    public void setIsLocationAllowed(Context context, boolean allowed) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = p.edit();
        editor.putBoolean(isLocationAllowed, allowed);
        editor.commit();
    }

    /**
     * This flag is separate from isLoggedIn, so a user and a vendor login are tracked by different
     * keys. clear resets both.
     */
    public boolean isVendorLoggedIn(Context context) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (p != null) {
            return p.getBoolean(isVendorLogged, false);
        }
        return false;
    }

    public void setVendorIsLogged(Context context, boolean Logged) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = p.edit();
        editor.putBoolean(isVendorLogged, Logged);
        editor.commit();
    }

    /**
     * The caller's position argument is the default when the key is absent. For example, passing
     * "0" returns "0" until some value is stored under this key. The "" return happens only if p
     * is null.
     */
    public String getSpinnerPosition(Context context, String position) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (p != null) {
            return p.getString(getSpinnerPosition, position);
        }
        return "";
    }


    /**
     * The passcode is stored exactly as given in the same file as everything else. clear keeps it,
     * and clearAll removes it.
     */
    public String getPasscode(Context context) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (p != null) {
            return p.getString(passcode, "");
        }
        return "";
    }

    public void setPasscode(Context context, String code) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = p.edit();
        editor.putString(passcode, code);
        editor.commit();
    }

    /**
     * The feedback flag is kept as text rather than a boolean, so callers compare the string
     * themselves. It returns "" when unset.
     */
    public String getFeedbackRequired(Context context) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (p != null) {
            return p.getString(FeedbackRequires, "");
        }
        return "";
    }

    public void setFeedbackRequired(Context context, String code) {
        SharedPreferences p = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = p.edit();
        editor.putString(FeedbackRequires, code);
        editor.commit();
    }


    /**
     * getsUPdateStatus selects constants by name, so reordering them leaves its mapping unchanged.
     * A new constant needs its own case there, or it can never be returned.
     */
    public enum STATUS {
        PENDING, START, PICK, DROP, Partial_Closed, CLOSED
    }
}
