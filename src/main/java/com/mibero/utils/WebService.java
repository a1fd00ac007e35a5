/*
 * Builds GET request URLs, as plain strings, for a booking service's REST API. Each public static
 * builder method creates a fresh URLBuilder and adds one endpoint path from the constants below.
 * It appends its arguments as percent-encoded query parameters and passes the builder to
 * urlCrearter. urlCrearter prefixes the current value of URL, logs only the path part, and returns
 * the string, or an empty string if URI construction throws. The login, vendor-login and OTP
 * builders also append the ApiID/ApiPassword pair through addApiKey, and most of the other
 * builders take a token argument instead.
 */
package com.mibero.utils;

import android.net.Uri;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;

public class WebService {

    /**
     * Public and not final, and urlCrearter reads it on every call, so reassigning it redirects
     * every builder from then on. It must not end with "/" because each endpoint path is appended
     * with a leading "/".
     */
    public static String URL = "https://booking-service.example/api";

    /**
     * Package-private and read only by addApiKey, which sends both values as query parameters.
     */
    static final String ApiID = "YOUR_API_ID";
    static final String ApiPassword = "YOUR_API_PASSWORD";

    /**
     * Endpoint paths are relative to URL and carry no leading slash, because addSubfolder adds it;
     * each string is sent exactly as written.
     */
    public static String LOGIN = "Login/ValidateUser";
    public static String OTP = "Login/ValidateOtp";

    public static String LOGINVENDOR = "Login/ValidateVendor";
    public static String VENDORDETAILS = "Vendor/VendorDetails";
    public static String VENDOR_CARLIST = "Vendor/GetCabList";
    public static String VENDOR_CARTRACKINGLIST = "Vendor/CabList";
    public static String VENDOR_BOOKING_DETAILS = "Vendor/BookingDetails";

    public static String VENDOR_DUTYLIST = "Vendor/DutyList";
    public static String VENDOR_UPCOMING_DUTYLIST = "Vendor/UpcomingDuties";
    public static String VENDOR_YEAR = "Vendor/GetYear";
    public static String CHECK_APP_VERSION = "Chauffuer/AppVersion";
    public static String ONOFFDUTY_METHOD = "Chauffuer/OnOrOFFDuty";
    public static String UPDATE_BOOKING_STATUS_METHOD = "Chauffuer/UpdateBookingStatus";
    public static String BOOKING_CHERGES_DETAILS = "Chauffuer/BookingChargesDetails";
    public static String FEEDBACK_REVIEW = "Chauffuer/GetFeedbackFromChauffeur";
    public static String LOGOUT_METHOD = "Chauffuer/Logout";

    public static String VALIDATE_OTP = "Chauffuer/ValidateGuestOTP";

    public static String UPDATE_BOOKING_EVENTS_METHOD = "Chauffuer/UpdateAppEvents";

    public static String CHARGES_MOBILE_UPDATE = "Chauffuer/UpdateBookingCharges";

    public static String QUESTION_LIST = "Chauffuer/QuestionList";
    public static String QUESTION_ANSWER = "Chauffuer/QuestionAndAnswer";
    public static String QUEUE_STATUS = "Chauffuer/CabQueueStatus";

    public static String ALERT_DETAILS = "Chauffuer/AlertDetails";
    public static String ACCEPT_OR_REJECT_METHOD = "Chauffuer/AcceptOrRejectBooking";
    public static String CHARGES_LIST = "Chauffuer/ChargesList";

    public static String BOOKING_DETAIL_METHOD = "Chauffuer/BookingdDetails";

    public static String DASHBOARD = "Chauffuer/BookingList";
    /**
     * Not read by urlCrearter; the Doc/... paths below are appended to URL, not to this base.
     */
    public static String BASE_URL_FOR_IMAGE = "https://erp-api.example/api";
    //Log Tracking Location
    public static String UPDATE_LOCATION = "Chauffuer/UpdateLocation";

    public static String SEND_SMS_GEOFENCE = "Chauffuer/SendGeofencingSMS";
    public static String UPLOAD_IMAGE_TO_SERVER = "Doc/UploadDsSupportingDocs";
    public static String UPDATE_BOOKING_DATA = "Chauffuer/UpdateBookingData";
    public static String SAVE_MAP_IMAGE = "Doc/UploadLocationMap";
    /**
     * Full URLs used as they stand; no builder method in this class reads them.
     */
    public static final String MAIN_URL = "https://erp-api.example/api/Doc/UploadDsSupportingDocs";
    public static final String BASE_URL_SIGNATURE = "https://erp-api.example/api/Doc/UploadSignature";

    /**
     * Query keys are sent exactly as written and differ in case between methods ("UserID",
     * "userID", "userid"), so a key copied into another method must keep that method's own
     * spelling.
     */
    public static String getBookingChargesDetails(String userid, String token, String bookingid) {
        URLBuilder urlBuilder = new URLBuilder();
        urlBuilder.addSubfolder(BOOKING_CHERGES_DETAILS);
        urlBuilder.addParameter("UserID", userid);
        urlBuilder.addParameter("token", token);
        urlBuilder.addParameter("BookingID", bookingid);
        return urlCrearter(urlBuilder);
    }

    /**
     * String.valueOf turns the flag into "true" or "false" for IsAccept.
     */
    public static String getAcceptOrRejectApi(String userid, String token, String bookingid, boolean isAccept) {
        URLBuilder urlBuilder = new URLBuilder();
        urlBuilder.addSubfolder(ACCEPT_OR_REJECT_METHOD);
        urlBuilder.addParameter("UserID", userid);
        urlBuilder.addParameter("token", token);
        urlBuilder.addParameter("BookingID", bookingid);
        urlBuilder.addParameter("IsAccept", String.valueOf(isAccept));
        return urlCrearter(urlBuilder);
    }

    public static String alertDetails(String userid, String token, String AllocationID) {
        URLBuilder urlBuilder = new URLBuilder();
        urlBuilder.addSubfolder(ALERT_DETAILS);
        urlBuilder.addParameter("userid", userid);
        urlBuilder.addParameter("token", token);
        urlBuilder.addParameter("AllocationID", AllocationID);
        return urlCrearter(urlBuilder);
    }


    /**
     * The cab number goes out as UserID; LoginType and password are fixed literals on every call.
     * addApiKey runs last, so the query ends "...&gcm=<gcm>&ApiID=...&ApiPassword=...".
     */
    public static String getLOGIN(String cabNo, String gcm) {
        URLBuilder urlBuilder = new URLBuilder();
        urlBuilder.addSubfolder(LOGIN);
        urlBuilder.addParameter("UserID", cabNo);
        urlBuilder.addParameter("LoginType", "0");
        urlBuilder.addParameter("password", "0");
        urlBuilder.addParameter("gcm", gcm);
        addApiKey(urlBuilder);
        return urlCrearter(urlBuilder);
    }


    /**
     * The password is not part of the URL; the caller posts it in the request body.
     */
    public static String getVendorLOGIN(String username, String gcm) {
        URLBuilder urlBuilder = new URLBuilder();
        urlBuilder.addSubfolder(LOGINVENDOR);

        urlBuilder.addParameter("UserID", username);
        urlBuilder.addParameter("gcm", gcm);
              addApiKey(urlBuilder);
        return urlCrearter(urlBuilder);
    }


    /**
     * Sends only the platform name, with no token, user id or API key.
     */
    public static String getAppVersion(String platform) {
        URLBuilder urlBuilder = new URLBuilder();
        urlBuilder.addSubfolder(CHECK_APP_VERSION);
        urlBuilder.addParameter("PlatformName", platform);
        return urlCrearter(urlBuilder);
    }

    public static String getVendorProfile(String VendorId, String token, String userId) {
        URLBuilder urlBuilder = new URLBuilder();
        urlBuilder.addSubfolder(VENDORDETAILS);

        urlBuilder.addParameter("VendorID", VendorId);
        urlBuilder.addParameter("token", token);
        urlBuilder.addParameter("userID", userId);

        return urlCrearter(urlBuilder);
    }

    public static String getBookingDetailVendorMethod(String BookingId, String token, String userId) {
        URLBuilder urlBuilder = new URLBuilder();
        urlBuilder.addSubfolder(VENDOR_BOOKING_DETAILS);

        urlBuilder.addParameter("BookingID", BookingId);
        urlBuilder.addParameter("token", token);
        urlBuilder.addParameter("userID", userId);

        return urlCrearter(urlBuilder);
    }

    public static String getVendorYear() {
        URLBuilder urlBuilder = new URLBuilder();
        urlBuilder.addSubfolder(VENDOR_YEAR);

        return urlCrearter(urlBuilder);
    }

    public static String getVendorCarList(String VendorId, String token, String userId) {
        URLBuilder urlBuilder = new URLBuilder();
        urlBuilder.addSubfolder(VENDOR_CARLIST);

        urlBuilder.addParameter("VendorID", VendorId);
        urlBuilder.addParameter("token", token);
        urlBuilder.addParameter("userID", userId);

        return urlCrearter(urlBuilder);
    }

    public static String getVendorCarTrackingList(String VendorId, String token, String userId) {
        URLBuilder urlBuilder = new URLBuilder();
        urlBuilder.addSubfolder(VENDOR_CARTRACKINGLIST);

        urlBuilder.addParameter("VendorID", VendorId);
        urlBuilder.addParameter("token", token);
        urlBuilder.addParameter("userID", userId);

        return urlCrearter(urlBuilder);
    }

    /**
     * The order of addParameter calls sets the query order, not the argument order: VendorId is
     * the last argument but the fourth key.
     */
    public static String getVendorDutyList(String AllocationID, String MonthID, String Year, String token, String userId, String VendorId) {
        URLBuilder urlBuilder = new URLBuilder();
        urlBuilder.addSubfolder(VENDOR_DUTYLIST);
        urlBuilder.addParameter("AllocationID", AllocationID);
        urlBuilder.addParameter("MonthID", MonthID);
        urlBuilder.addParameter("Year", Year);
        urlBuilder.addParameter("VendorID", VendorId);
        urlBuilder.addParameter("token", token);
        urlBuilder.addParameter("userID", userId);

        return urlCrearter(urlBuilder);


    }

    public static String getVendorUpcomingDutyList(String AllocationID, String DutyType, String token, String userId, String VendorId) {
        URLBuilder urlBuilder = new URLBuilder();
        urlBuilder.addSubfolder(VENDOR_UPCOMING_DUTYLIST);
        urlBuilder.addParameter("AllocationID", AllocationID);
        urlBuilder.addParameter("DutyType", DutyType);
        urlBuilder.addParameter("VendorID", VendorId);
        urlBuilder.addParameter("token", token);
        urlBuilder.addParameter("userID", userId);

        return urlCrearter(urlBuilder);


    }


    public static String getValidateOTP(String id, String bookingID, String otp, String token) {
        URLBuilder urlBuilder = new URLBuilder();
        urlBuilder.addSubfolder(VALIDATE_OTP);
        urlBuilder.addParameter("UserID", id);
        urlBuilder.addParameter("BookingID", bookingID);
        urlBuilder.addParameter("OTP", otp);
        urlBuilder.addParameter("token", token);
        return urlCrearter(urlBuilder);
    }

    /**
     * The first argument is sent last under "userid", and the remark is percent-encoded, so "very
     * good" becomes "very%20good".
     */
    public static String getReviewRating(String id,String bookingID,String rating,String remark,String token) {
        URLBuilder urlBuilder = new URLBuilder();
        urlBuilder.addSubfolder(FEEDBACK_REVIEW);
        urlBuilder.addParameter("BookingID", bookingID);
        urlBuilder.addParameter("Rating", rating);
        urlBuilder.addParameter("Remarks", remark);
        urlBuilder.addParameter("token", token);
        urlBuilder.addParameter("userid", id);
        return urlCrearter(urlBuilder);
    }

    /**
     * The coordinates pass through String.valueOf(double), so 12.5 becomes "12.5" while 0.0001
     * becomes "1.0E-4". The address is percent-encoded like every other value.
     */
    public static String getUpdateBookingEventsAddressApi(String AllocationID, String userid, String token, String bookingid, String UpdateType, String UpdateDateTime, String km, String address,double Latitude,double Longitude) {
        URLBuilder urlBuilder = new URLBuilder();
        urlBuilder.addSubfolder(UPDATE_BOOKING_EVENTS_METHOD);
        urlBuilder.addParameter("AllocationID", AllocationID);
        urlBuilder.addParameter("BookingID", bookingid);
        urlBuilder.addParameter("UpdateType", UpdateType);
        urlBuilder.addParameter("UpdateDateTime", UpdateDateTime);
        urlBuilder.addParameter("UserID", userid);
        urlBuilder.addParameter("token", token);
        urlBuilder.addParameter("Km", km);
        urlBuilder.addParameter("Address", address);
        urlBuilder.addParameter("Latitude",String.valueOf(Latitude));
         urlBuilder.addParameter("Longitude",String.valueOf(Longitude));
        return urlCrearter(urlBuilder);
    }

    /**
     * The caller's status string is passed through unchanged; the device's gcm value goes under
     * the capitalised key Gcm.
     */
    public static String getOnffDutyApi(String userid, String gcm, String allocationID, String token, String status) {
        URLBuilder urlBuilder = new URLBuilder();
        urlBuilder.addSubfolder(ONOFFDUTY_METHOD);
        urlBuilder.addParameter("UserID", userid);
        urlBuilder.addParameter("AllocationID", allocationID);
        urlBuilder.addParameter("token", token);
        urlBuilder.addParameter("Gcm", gcm);
        urlBuilder.addParameter("Status", status);
        return urlCrearter(urlBuilder);
    }

    public static String getLogoutURL(String userid, String allocationID, String token, String status) {
        URLBuilder urlBuilder = new URLBuilder();
        urlBuilder.addSubfolder(LOGOUT_METHOD);
        urlBuilder.addParameter("UserID", userid);
        urlBuilder.addParameter("AllocationID", allocationID);
        urlBuilder.addParameter("token", token);
        urlBuilder.addParameter("Status", status);
        return urlCrearter(urlBuilder);
    }

    public static String getQuestionList(String token, String userId) {
        URLBuilder urlBuilder = new URLBuilder();
        urlBuilder.addSubfolder(QUESTION_LIST);
        urlBuilder.addParameter("token", token);
        urlBuilder.addParameter("userID", userId);
        return urlCrearter(urlBuilder);
    }

    public static String getQuestionAnswerUrl(String token, String userId) {
        URLBuilder urlBuilder = new URLBuilder();
        urlBuilder.addSubfolder(QUESTION_ANSWER);
        urlBuilder.addParameter("token", token);
        urlBuilder.addParameter("userID", userId);
        return urlCrearter(urlBuilder);
    }

    public static String getQueueStatusUrl(String token,String userid) {
        URLBuilder urlBuilder = new URLBuilder();
        urlBuilder.addSubfolder(QUEUE_STATUS);
        urlBuilder.addParameter("token", token);
        urlBuilder.addParameter("userID", userid);
         return urlCrearter(urlBuilder);
    }

    /**
     * Month and CabId are appended after the token and Gcm keys, in the order of these calls.
     */
    public static String getDashboardApi(String userid, String gcm, String allocationID, String token, String month, String CabID) {
        URLBuilder urlBuilder = new URLBuilder();
        urlBuilder.addSubfolder(DASHBOARD);
        urlBuilder.addParameter("UserID", userid);
        urlBuilder.addParameter("AllocationID", allocationID);
        urlBuilder.addParameter("token", token);
        urlBuilder.addParameter("Gcm", gcm);
        urlBuilder.addParameter("Month", month);
        urlBuilder.addParameter("CabId", CabID);
        return urlCrearter(urlBuilder);
    }

    /**
     * The charges string is encoded as one value, so any separators inside it arrive
     * percent-encoded within the Charges key.
     */
    public static String updateChargesList(String userid, String allocationID, String token, String charges, String UpdateType, String bookingId) {
        URLBuilder urlBuilder = new URLBuilder();
        urlBuilder.addSubfolder(CHARGES_MOBILE_UPDATE);
        urlBuilder.addParameter("userid", userid);
        urlBuilder.addParameter("AllocationID", allocationID);
        urlBuilder.addParameter("token", token);
        urlBuilder.addParameter("Charges", charges);
        urlBuilder.addParameter("UpdateType", UpdateType);
        urlBuilder.addParameter("BookingID", bookingId);
        return urlCrearter(urlBuilder);
    }

    /**
     * Uses the same endpoint as getUpdateBookingStatusAddressApi; the two differ only in whether
     * Address is appended after Km.
     */
    public static String getUpdateBookingStatusApi(String AllocationID, String userid, String token, String bookingid, String UpdateType, String UpdateDateTime, String km) {
        URLBuilder urlBuilder = new URLBuilder();
        urlBuilder.addSubfolder(UPDATE_BOOKING_STATUS_METHOD);
        urlBuilder.addParameter("AllocationID", AllocationID);
        urlBuilder.addParameter("BookingID", bookingid);
        urlBuilder.addParameter("UpdateType", UpdateType);
        urlBuilder.addParameter("UpdateDateTime", UpdateDateTime);
        urlBuilder.addParameter("UserID", userid);
        urlBuilder.addParameter("token", token);
        urlBuilder.addParameter("Km", km);
        return urlCrearter(urlBuilder);
    }

    /**
     * Same query as getUpdateBookingStatusApi plus a trailing Address key, sent to the same path.
     */
    public static String getUpdateBookingStatusAddressApi(String AllocationID, String userid, String token, String bookingid, String UpdateType, String UpdateDateTime, String km, String address) {
        URLBuilder urlBuilder = new URLBuilder();
        urlBuilder.addSubfolder(UPDATE_BOOKING_STATUS_METHOD);
        urlBuilder.addParameter("AllocationID", AllocationID);
        urlBuilder.addParameter("BookingID", bookingid);
        urlBuilder.addParameter("UpdateType", UpdateType);
        urlBuilder.addParameter("UpdateDateTime", UpdateDateTime);
        urlBuilder.addParameter("UserID", userid);
        urlBuilder.addParameter("token", token);
        urlBuilder.addParameter("Km", km);
        urlBuilder.addParameter("Address", address);
        return urlCrearter(urlBuilder);
    }

    public static String getBookingDetialApi(String userid, String token, String bookingid) {
        URLBuilder urlBuilder = new URLBuilder();
        urlBuilder.addSubfolder(BOOKING_DETAIL_METHOD);
        urlBuilder.addParameter("UserID", userid);
        urlBuilder.addParameter("token", token);
        urlBuilder.addParameter("BookingID", bookingid);
        return urlCrearter(urlBuilder);
    }

    /**
     * The OTP value packs four fields joined by '~'. For example, otp "4821", model "M1",
     * osVersion "13" and AppVersion "2.1" give "4821~M1~13~2.1". Uri.encode leaves '~' as is, and
     * a null argument becomes the text "null" through string concatenation.
     */
    public static String getOTPVerify(String cabNo, String otp, String gcm, String model, String osVersion, String AppVersion) {
        URLBuilder urlBuilder = new URLBuilder();
        urlBuilder.addSubfolder(OTP);
        urlBuilder.addParameter("UserID", cabNo);
        urlBuilder.addParameter("gcm", gcm);
        urlBuilder.addParameter("OTP", otp + '~' + model + '~' + osVersion + '~' + AppVersion);
        addApiKey(urlBuilder);
        return urlCrearter(urlBuilder);
    }

    /**
     * Like getVendorYear, this takes no parameters, so the URL ends in a bare "?".
     */
    public static String getChargesListApi() {
        URLBuilder urlBuilder = new URLBuilder();
        urlBuilder.addSubfolder(CHARGES_LIST);
        return urlCrearter(urlBuilder);
    }

    /**
     * Add the web api key to the command
     *
     * @param u - the url builder
     */
    public static void addApiKey(URLBuilder u) {
        // Called by getLOGIN, getVendorLOGIN and getOTPVerify after their own parameters, so these
        // two keys always close those queries.
        u.addParameter("ApiID", ApiID);
        u.addParameter("ApiPassword", ApiPassword);
    }

    /**
     * Every builder method funnels through here; the result is the base URL, then the path, then
     * "?" and the query.
     */
    static String urlCrearter(URLBuilder uBulder) {
        // Stays "" if getRelativeURL throws, so callers receive an empty string rather than an
        // exception and must check for it.
        String finalUrl = "";
        try {
            // Building the url from the URLBuilder and the BASE Url
            finalUrl = uBulder.getRelativeURL(URL);
            // The query carries tokens and passwords, so only the path is logged
            int queryStart = finalUrl.indexOf('?');
            // For ".../Vendor/GetYear?" indexOf finds the trailing '?', and only
            // ".../Vendor/GetYear" is logged; a URL without '?' is logged whole. Logging uses the
            // error level for every URL.
            Log.e("finalUrl", queryStart < 0 ? finalUrl : finalUrl.substring(0, queryStart));
        } catch (URISyntaxException e1) {
            // Both exception kinds are printed and swallowed, leaving finalUrl empty.
            e1.printStackTrace();
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        return finalUrl;
    }

    /**
     * Helper for building the final URL
     */
    static class URLBuilder {
        /**
         * Holds the path as "/segment" pieces in the order addSubfolder was called.
         */
        private final StringBuilder folders;    //List of foldernames and filename
        private final StringBuilder params;        //List of param=value with & inbetween
        /**
         * host and connType are read only by getURL; the relative variants ignore them.
         */
        private String host;
        private String connType;

        /**
         * Leaves host and connType null, so only the getRelativeURL variants can produce a URL
         * from this instance.
         */
        URLBuilder() {
            folders = new StringBuilder();
            params = new StringBuilder();
        }

        void setConnectionType(String conne) {
            this.connType = conne;
        }

        /**
         * Delegates to this() first, so both buffers exist before the host is stored.
         */
        URLBuilder(String host) {
            this();
            this.host = host;
        }

        /**
         * Calls "Vendor" then "GetYear" give "/Vendor/GetYear", the same result as a single call
         * with "Vendor/GetYear".
         */
        void addSubfolder(String folder) {
            folders.append("/");
            folders.append(folder);

        }

        void addParameter(String param, String value) {
            // A separator goes in only once something is present. Adding UserID=C12 and then token
            // "a&b" yields "UserID=C12&token=a%26b".
            if (params.toString().length() > 0)
                params.append("&");

            params.append(param);
            params.append("=");
            // Percent-encoded, so "&", "=" and "+" in a value reach the server as they are
            params.append(Uri.encode(value));
        }

        String getURL() throws URISyntaxException, MalformedURLException {
            // The five-argument URI constructor quotes illegal path characters such as spaces.
            // toURL needs an absolute URI, so setConnectionType must supply a scheme first, or a
            // null scheme makes toURL throw IllegalArgumentException. The query is concatenated
            // outside the URI, so the already-encoded values are not encoded twice.
            return new URI(connType, host, folders.toString(), null, null).toURL() + "?" + params;
        }

        String getRelativeURL() throws URISyntaxException, MalformedURLException {
            // Returns only the quoted path, then "?" and the query, with no scheme or host.
            return new URI(null, null, folders.toString(), null, null) + "?" + params;
        }

        String getRelativeURL(String baseURL) throws URISyntaxException, MalformedURLException {
            return baseURL + new URI(null, null, folders.toString(), null, null) + "?" + params;
        }
    }

    /**
     * Builds the same six keys as postImageToServer but targets SAVE_MAP_IMAGE; a file URL in
     * strURL is fully encoded, so ":" and "/" become %3A and %2F.
     */
    public static String SaveMapImage( String strURL, String rdate, String bookingid, String filetype, String enc_use, String enc_Pass) {
        URLBuilder urlBuilder = new URLBuilder();
        urlBuilder.addSubfolder(SAVE_MAP_IMAGE);

        urlBuilder.addParameter("File", strURL);
        urlBuilder.addParameter("RentalDate", rdate);
        urlBuilder.addParameter("BoolkingID", bookingid);
        urlBuilder.addParameter("FileType", filetype);
        urlBuilder.addParameter("Enc_user", enc_use);
        urlBuilder.addParameter("Enc_Password", enc_Pass);

        return urlCrearter(urlBuilder);
    }


    /**
     * BookingID is an Integer, and String.valueOf(Object) turns a null into the text "null".
     * DateTime is sent under the key RecordDateTime.
     */
    public static String UpdateLocation(String allocationid,double Latitude,double Longitude,Integer BookingID,String Status,String DateTime,String token,String userid) {
        URLBuilder urlBuilder = new URLBuilder();
        urlBuilder.addSubfolder(UPDATE_LOCATION);
        urlBuilder.addParameter("AllocationID", allocationid);
        urlBuilder.addParameter("Latitude", String.valueOf(Latitude));
        urlBuilder.addParameter("Longitude", String.valueOf(Longitude));
        urlBuilder.addParameter("BookingID", String.valueOf(BookingID));
        urlBuilder.addParameter("Status", Status);
        urlBuilder.addParameter("RecordDateTime", DateTime);
        urlBuilder.addParameter("token", token);
        urlBuilder.addParameter("userid", userid);
        return urlCrearter(urlBuilder);
    }
    /**
     * The caller's time string is sent under the key ReachingTime, alongside the booking id, token
     * and userid.
     */
    public static String sendMessage( Integer BookingID,  String DateTime, String token, String userid){
        URLBuilder urlBuilder = new URLBuilder();
        urlBuilder.addSubfolder(SEND_SMS_GEOFENCE);
        urlBuilder.addParameter("BookingID", String.valueOf(BookingID));
        urlBuilder.addParameter("ReachingTime", DateTime);
        urlBuilder.addParameter("token", token);
        urlBuilder.addParameter("userid", userid);
        return urlCrearter(urlBuilder);
    }

    /**
     * Appended to URL like every other path, not to MAIN_URL; the query matches SaveMapImage key
     * for key.
     */
    public static String postImageToServer( String strURL, String rdate, String bookingid, String filetype, String enc_use, String enc_Pass) {
        URLBuilder urlBuilder = new URLBuilder();
        urlBuilder.addSubfolder(UPLOAD_IMAGE_TO_SERVER);
        urlBuilder.addParameter("File", strURL);
        urlBuilder.addParameter("RentalDate", rdate);
        urlBuilder.addParameter("BoolkingID", bookingid);
        urlBuilder.addParameter("FileType", filetype);
        urlBuilder.addParameter("Enc_user", enc_use);
        urlBuilder.addParameter("Enc_Password", enc_Pass);
        return urlCrearter(urlBuilder);
    }



    /**
     * Sends only the allocation id, token and userid to UPDATE_BOOKING_DATA.
     */
    public static String UpdateBookingData(String allocationid, String token, String userid){
        URLBuilder urlBuilder = new URLBuilder();
        urlBuilder.addSubfolder(UPDATE_BOOKING_DATA);
        urlBuilder.addParameter("AllocationID", allocationid);
        urlBuilder.addParameter("token", token);
        urlBuilder.addParameter("userid", userid);


        return urlCrearter(urlBuilder);
    }

}
