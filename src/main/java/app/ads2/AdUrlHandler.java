/*
 * Starts the client setup from an ad URL. A null URL reports a null ServerClient to onResult at
 * once. Otherwise the URL is bound into an AdFetchHandler, which is given, with a new Gson and the
 * activity, to GetCredentialCoroutine on the activity's lifecycle scope.
 */
package app.ads2;

import kotlin.Unit;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import coroutines.CoroutineLauncher;
import androidx.lifecycle.LifecycleOwnerKt;
import com.google.gson.Gson;

/**
 * A class that handles the ad URL.
 */
public final class AdUrlHandler extends Lambda implements Function1 {

    public final AppCompatActivity activity;
    public final Function1<ServerClient, Unit> onResult;

    @Override
    public Object invoke(Object obj) {
        String url = (String) obj;
        if (url != null) {
            // The same onResult is threaded into this handler, so the credential step can also end
            // the chain with null.
            AdFetchHandler adFetchHandler = new AdFetchHandler(activity, this.onResult, url);
            // A fresh Gson per call, so concurrent invocations do not share one.
            Gson gson = new Gson();
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, 0, new GetCredentialCoroutine(gson, adFetchHandler, activity), 3, null);
        } else {
            this.onResult.invoke(null);
        }
        return Unit.INSTANCE;
    }

    public AdUrlHandler(AppCompatActivity activity, Function1<? super ServerClient, Unit> onResult) {
        super(1);
        this.activity = activity;
        this.onResult = (Function1<ServerClient, Unit>) onResult;
    }

}
