/*
 * Turns a server JSON answer into an ad setup step. A non-null answer launches
 * ConfigureAdsCoroutine on the activity's lifecycle scope, passing it fresh result holders, an
 * empty AdConfig list, the callback and the client. A null answer goes straight to onResult. The
 * callback takes a success flag, a service string and a splash flag.
 */
package app.ads2;

import kotlin.Unit;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import coroutines.CoroutineLauncher;
import kotlin.jvm.functions.Function3;
import model.AdConfig;
import kotlin.jvm.internal.Ref;
import androidx.lifecycle.LifecycleOwnerKt;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A class that handles a list of ads.
 */
public final class AdListHandler extends Lambda implements Function1 {

    public final AppCompatActivity activity;
    public final Function3<Boolean, String, Boolean, Unit> onResult;
    public final ServerClient client;

    @Override
    public Object invoke(Object obj) {
        JSONObject json = (JSONObject) obj;
        // Fresh holders each call start at false, null and false, so a null answer yields
        // onResult(false, null, false).
        Ref.BooleanRef successRef = new Ref.BooleanRef();
        Ref.ObjectRef adServiceRef = new Ref.ObjectRef();
        Ref.BooleanRef adSplashRef = new Ref.BooleanRef();
        ArrayList<AdConfig> ads = new ArrayList<>();
        if (json != null) {
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, 0, new ConfigureAdsCoroutine(adServiceRef, json, adSplashRef, ads, successRef, this.onResult, this.client), 3, null);
        } else {
            ((Function3) this.onResult).invoke(successRef.element, adServiceRef.element, adSplashRef.element);
        }
        return Unit.INSTANCE;
    }

    public AdListHandler(AppCompatActivity activity, Function3<? super Boolean, ? super String, ? super Boolean, Unit> onResult, ServerClient serverClient) {
        super(1);
        this.activity = activity;
        this.onResult = (Function3<Boolean, String, Boolean, Unit>) onResult;
        this.client = serverClient;
    }

}
