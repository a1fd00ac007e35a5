package apis;

import android.content.Context;

import com.mibero.utils.VolleySingleton;

/**
 * The JSON-body requests go through the app's one request queue.
 */
public class VolleyNetworkRequest {

    public static VolleySingleton getInstance(Context context) {
        return VolleySingleton.getInstance(context);
    }
}
