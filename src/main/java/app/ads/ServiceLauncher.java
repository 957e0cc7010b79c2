package app.ads;

import androidx.appcompat.app.AppCompatActivity;
import app.ads2.AdListHandler;
import app.ads2.AdUrlHandler;
import app.ads2.ConfigureServerCoroutine;
import app.ads2.GetUrlCoroutine;
import app.ads2.ServerClient;
import androidx.lifecycle.LifecycleOwnerKt;
import com.android.volley.Request;
import com.google.gson.Gson;
import coroutines.CoroutineLauncher;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import model.AdServiceType;
import model.AppCredential;
import settingsync.RemoteSettings;

/**
 * The ad setup's decision. With a server URL: the URL and the credential (as JSON) are stored, read
 * back into a ServerClient, the ads list is fetched from the server and ServiceChoiceCallback
 * decides. Without one: the service type comes from the name ("fan" → FACEBOOK_AUDIENCE_NETWORK,
 * else UNAVAILABLE) and 1 is reported.
 */
public final class ServiceLauncher {
    /**
     * The private constructor keeps INSTANCE the only instance.
     */
    public static final ServiceLauncher INSTANCE = new ServiceLauncher();

    /** The ads-list endpoint under ServerClient's apiUrl. */
    public static final String ADS_ENDPOINT = "/ads";

    private ServiceLauncher() {
    }

    /** Callers pass INSTANCE first (the form of a Kotlin object's call). */
    public static void launch(ServiceLauncher launcher, AppCompatActivity activity, AppCredential credential, RemoteSettings remoteConfig, String serviceName, String serverUrl, Function1<? super Integer, Unit> onComplete) {
        // A blank or whitespace-only URL counts as no server, and then the credential and remote
        // settings are not used.
        if (serverUrl == null || serverUrl.trim().isEmpty()) {
            // Only the exact, case-sensitive name "fan" selects the Audience Network; a null name
            // gives UNAVAILABLE.
            AdServiceType adServiceType = Intrinsics.areEqual(serviceName, "fan") ? AdServiceType.FACEBOOK_AUDIENCE_NETWORK : AdServiceType.UNAVAILABLE;
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, 0, new SetAdServiceCoroutine(new FallbackTask(onComplete), activity, adServiceType), 3, null);
            return;
        }
        // The service name goes into ServiceChoiceCallback's serviceName: after a failure the
        // relaunch without a server (ServiceLaunchFallbackTask) decides by that name.
        ServiceChoiceCallback choice = new ServiceChoiceCallback(activity, onComplete, credential, remoteConfig, serviceName);
        Function1<ServerClient, Unit> onClient = client -> {
            // A null client reports failure to the choice and no request is sent.
            if (client == null) {
                choice.invoke(Boolean.FALSE, null, Boolean.FALSE);
            } else {
                // GET with an empty body; AdListHandler receives both the choice and the client
                // that made the request.
                ServerClient.enqueueRequest(client, ADS_ENDPOINT, "", Request.Method.GET, new AdListHandler(activity, choice, client), 0);
            }
            return Unit.INSTANCE;
        };
        Ref.ObjectRef<String> urlRef = new Ref.ObjectRef<>();
        // Trimmed, so surrounding whitespace never reaches the stored URL.
        urlRef.element = serverUrl.trim();
        // Order matters: the URL lookup is launched only from the completion callback, after the
        // URL and credential are stored, so it reads the new values.
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, 0, new ConfigureServerCoroutine(urlRef, new Gson().toJson(credential), () -> {
            // Each coroutine runs in the activity's lifecycle scope and ends when the activity is
            // destroyed.
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, 0, new GetUrlCoroutine(new AdUrlHandler(activity, onClient), activity), 3, null);
            return Unit.INSTANCE;
        }, activity), 3, null);
    }
}
