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

    public final AppCompatActivity scope;
    public final Function3<Boolean, String, Boolean, Unit> onResult;
    public final ServerClient client;

    /**
     * Both boxed flags start false and the boxed string null, so a null JSON object reports false,
     * null, false.
     */
    @Override
    public Object invoke(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        Ref.BooleanRef booleanRef = new Ref.BooleanRef();
        Ref.ObjectRef objectRef = new Ref.ObjectRef();
        Ref.BooleanRef booleanRef2 = new Ref.BooleanRef();
        ArrayList<AdConfig> arrayList = new ArrayList<>();
        if (jSONObject != null) {
            AppCompatActivity coroutineScopeHolder = this.scope;
            // The boxes and list are handed to the coroutine, which fills them before reporting
            // through onResult.
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(coroutineScopeHolder), null, 0, new ConfigureAdsCoroutine(objectRef, jSONObject, booleanRef2, arrayList, booleanRef, this.onResult, this.client), 3, null);
        } else {
            ((Function3) this.onResult).invoke(booleanRef.element, objectRef.element, booleanRef2.element);
        }
        return Unit.INSTANCE;
    }

    public AdListHandler(AppCompatActivity coroutineScopeHolder, Function3<? super Boolean, ? super String, ? super Boolean, Unit> function4Callback, ServerClient serverClient) {
        super(1);
        this.scope = coroutineScopeHolder;
        this.onResult = (Function3<Boolean, String, Boolean, Unit>) function4Callback;
        this.client = serverClient;
    }

}
