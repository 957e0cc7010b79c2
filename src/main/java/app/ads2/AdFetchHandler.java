package app.ads2;

import kotlin.Unit;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import coroutines.CoroutineLauncher;
import model.AppCredential;
import androidx.lifecycle.LifecycleOwnerKt;

/**
 * A class that starts the build coroutine once credentials are available.
 * @param activity The hosting activity.
 * @param onResult The callback to be invoked with the result.
 * @param baseUrl The server URL passed to the build coroutine.
 */
public final class AdFetchHandler extends Lambda implements Function1 {

    public final AppCompatActivity activity;
    public final Function1<ServerClient, Unit> onResult;
    public final String baseUrl;

    /**
     * A null credential ends the chain at once with a null client; otherwise the build coroutine
     * receives the activity, callback, server URL and credential.
     */
    @Override
    public Object invoke(Object obj) {
        AppCredential appCredential = (AppCredential) obj;
        if (appCredential != null) {
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, 0, new ServerBuildCoroutine(activity, onResult, baseUrl, appCredential), 3, null);
        } else {
            // Callers see null as the result whenever no credential is available.
            this.onResult.invoke(null);
        }
        return Unit.INSTANCE;
    }

    /**
     * Arity 1 matches the single credential argument that invoke receives.
     */
    public AdFetchHandler(AppCompatActivity activity, Function1<? super ServerClient, Unit> onResult, String baseUrl) {
        super(1);
        this.activity = activity;
        this.onResult = (Function1<ServerClient, Unit>) onResult;
        this.baseUrl = baseUrl;
    }

}
