package app.ads2;

import kotlin.jvm.functions.Function1;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import org.json.JSONObject;

/**
 * A class that represents a listener for ad requests.
 */
public final class AdRequestListener implements Response.Listener<JSONObject>, Response.ErrorListener {

    public final ServerClient client;
    public final Function1 listener;

    /**
     * The int argument is not stored; the success and failure listeners built in enqueueRequest
     * differ only by it.
     */
    public AdRequestListener(ServerClient serverClient, Function1 listener, int kind) {
        this.client = serverClient;
        this.listener = listener;
    }

    /** The listener gets the answer's JSON. */
    @Override
    public void onResponse(JSONObject response) {
        this.listener.invoke(response);
    }

    /** The listener gets null when the request failed. */
    @Override
    public void onErrorResponse(VolleyError error) {
        this.listener.invoke(null);
    }

}
