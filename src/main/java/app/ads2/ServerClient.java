package app.ads2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.Locale;

import kotlin.Unit;
import model.AdConfig;
import model.AppCredential;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * A helper class that provides a central point for making all ad server API requests.
 * It holds the credentials and handles request construction and queuing.
 */
public final class ServerClient {

    // Shared queue for all API requests; nothing is sent while it is null.
    public static RequestQueue requestQueue;

    /**
     * The context class is kept separately and used as the request tag.
     */
    public final Context context;
    public final Class<? extends Context> contextClass;

    // Credentials and base URL needed for every request.
    public AppCredential appCredential;
    public String apiUrl;

    public ServerClient(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.contextClass = context.getClass();
    }

    /**
     * Sends a click event for a specific custom ad.
     * @param customAd The ad configuration for which the click occurred.
     */
    public final void sendClickEvent(AdConfig customAd) {
        Intrinsics.checkNotNullParameter(customAd, "customAd");
        enqueueRequest(this, "/click", "adCode=" + customAd.adCode + "&code=" + customAd.code, Request.Method.POST, null, 8);
    }

    /**
     * Sends an impression event for a specific custom ad.
     * @param customAd The ad configuration for which the impression occurred.
     */
    public final void sendImpressionEvent(AdConfig customAd) {
        Intrinsics.checkNotNullParameter(customAd, "customAd");
        enqueueRequest(this, "/impression", "adCode=" + customAd.adCode + "&code=" + customAd.code, Request.Method.POST, null, 8);
    }

    /**
     * Constructs and enqueues a network request.
     * This centralizes request creation to ensure consistency.
     *
     * @param endpoint The API endpoint to call (e.g., "/get-ad").
     * @param parameters The request-specific URL parameters.
     * @param method The HTTP method, one of Request.Method (e.g. Request.Method.POST).
     * @param listener The callback to handle the server response.
     * @param defaultsMask Bit mask of the arguments that take their default values.
     */
    public static void enqueueRequest(ServerClient serverClient, String endpoint, String parameters, int method, Function1 listener, int defaultsMask) {
        // Bits 2, 4 and 8 replace parameters, method and listener with their defaults; for example
        // mask 8 keeps the given POST method and swaps in the no-op listener.
        if ((defaultsMask & 2) != 0) {
            parameters = "";
        }
        if ((defaultsMask & 4) != 0) {
            method = Request.Method.GET;
        }
        if ((defaultsMask & 8) != 0) {
            listener = NoOpJsonCallback.INSTANCE;
        }

        StringBuilder sb = new StringBuilder();
        String apiUrl = serverClient.apiUrl;
        // A null apiUrl throws an uninitialised-property error rather than sending a request.
        if (apiUrl != null) {
            sb.append(apiUrl);
            sb.append(endpoint);
            AppCredential credential = serverClient.appCredential;
            if (credential == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appCredential");
                throw null;
            }
            sb.append("?apiKey=" + credential.apiKey + '&');
            AppCredential credential2 = serverClient.appCredential;
            if (credential2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appCredential");
                throw null;
            }
            sb.append(Intrinsics.stringPlus("appCode=", credential2.appCode));
            // The leading ampersand is added only for non-empty parameters; with "adCode=A&code=B"
            // the query ends "appCode=X&adCode=A&code=B".
            if (parameters.length() > 0) {
                sb.append(Intrinsics.stringPlus("&", parameters));
            }
            String url = sb.toString();

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(method, url, null, new AdRequestListener(serverClient, listener, 0), new AdRequestListener(serverClient, listener, 1));

            // A 10000 ms timeout with one retry and a backoff multiplier of 1.0, so the retry uses
            // the same timeout.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
            jsonObjectRequest.setTag(serverClient.contextClass);
            // When no shared queue is set, the request is built but silently dropped and the
            // listener never runs.
            RequestQueue queue = ServerClient.requestQueue;
            if (queue != null) {
                // Additions to currentRequests are synchronised on that set.
                // The sequence number is taken after the request joins the current set.
                // Requests that are not cached go straight to the network queue.
                queue.add(jsonObjectRequest);
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("apiUrl");
        throw null;
    }

    public final void fetchAd(AdConfig customAd, Function1<? super JSONObject, Unit> callback) {
        // Validate that both adCode and code are present before making the request.
        if (customAd.adCode.length() <= 0 || customAd.code.length() <= 0) {
            callback.invoke(null);
        } else {
            // Mask 4 forces GET; the device language is sent with the ad and placement codes.
            enqueueRequest(this, "/get-ad", "adCode=" + customAd.adCode + "&language=" + Locale.getDefault().getLanguage() + "&code=" + customAd.code, Request.Method.GET, new AdPayloadCallback(callback), 4);
        }
    }

    /**
     * Checks if the Context associated with this helper has been destroyed.
     */
    public final boolean isContextDestroyed() {
        Context context = this.context;
        if (context instanceof Activity) {
            // A finishing Activity already counts as destroyed.
            return ((Activity) context).isFinishing() || ((Activity) this.context).isDestroyed();
        }
        // Any context that is neither an Activity nor this fragment type is treated as destroyed.
        if ((Object) context instanceof Fragment) {
            Fragment fragment = (Fragment) (Object) context;
            if (!fragment.isRemoving() && !fragment.isDetached() && fragment.isAdded()) {
                if (fragment.getView() != null && fragment.getActivity() != null) {
                    return false;
                }
            }
        }
        return true;
    }
}
