/*
 * Sends a JSON address record to the server as a Volley POST. createInput builds the body from the
 * coordinates, guest, address text and label, and adds an ID when editing. The constructor takes
 * that body plus a URL and listeners, and getHeaders supplies a fixed JSON Content-Type header.
 */
package apis;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressJsonRequest extends BaseJsonObjectRequest{

    public static final String REQ_PARAM_CONTENT_TYPE = "Content-Type";
    public static final String REQ_PARAM_ADDRESS = "Address";
    public static final String REQ_PARAM_LAT = "Lat";
    public static final String REQ_PARAM_LNG = "Lng";
    public static final String REQ_PARAM_GUESTID = "GuestID";
    public static final String REQ_PARAM_LABEL = "Label";
    HashMap<String, String> headers;


    public AddAddressJsonRequest(JSONObject jobj, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, jobj, listener, errorListener);
        // A new map is built for each request, and getHeaders hands back this same map, so this
        // Content-Type entry is the header this class supplies.
        headers = new HashMap<>();

        headers.put(REQ_PARAM_CONTENT_TYPE, "application/json");
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }

    public static JSONObject createInput( String lat , String lng ,String guestID,String Address,String label,boolean isFromEdit,String id)
    {

        JSONObject mMainJson = new JSONObject();
        try {
            mMainJson.put(REQ_PARAM_ADDRESS,Address);
            mMainJson.put(REQ_PARAM_LAT, lat);
            mMainJson.put(REQ_PARAM_LNG,lng);
            mMainJson.put(REQ_PARAM_GUESTID, guestID);
            mMainJson.put(REQ_PARAM_LABEL, label);
            // The ID key is written only for an edit; when isFromEdit is false the id argument is
            // ignored, so one builder serves both add and edit bodies.
            if (isFromEdit) {
                mMainJson.put("ID" , id);
            }
        }catch (JSONException e)
        {
            e.printStackTrace();
        }

        Log.e("SearchObject: ",""+mMainJson);
        return mMainJson;
    }
}
