package app.ads2;

import core.UnitResult;
import ui.CoroutineScopeHolder;
import lambdas.LambdaBase;
import functions.Function1Callback;
import kotlin.Unit;
import coroutines.CoroutineLauncher;
import kotlin.jvm.functions.Function3;
import model.AdConfig;
import kotlin.jvm.internal.Ref;
import app.styles.CoroutineScopes;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A class that handles a list of ads.
 */
public final class AdListHandler extends LambdaBase implements Function1Callback {

    public final CoroutineScopeHolder scope;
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
            CoroutineScopeHolder coroutineScopeHolder = this.scope;
            // The boxes and list are handed to the coroutine, which fills them before reporting
            // through onResult.
            CoroutineLauncher.launch(CoroutineScopes.scopeOf(coroutineScopeHolder), null, 0, new ConfigureAdsCoroutine(objectRef, jSONObject, booleanRef2, arrayList, booleanRef, this.onResult, this.client), 3, null);
        } else {
            ((Function3) this.onResult).invoke(booleanRef.element, objectRef.element, booleanRef2.element);
        }
        return UnitResult.INSTANCE;
    }

    public AdListHandler(CoroutineScopeHolder coroutineScopeHolder, Function3<? super Boolean, ? super String, ? super Boolean, Unit> function4Callback, ServerClient serverClient) {
        super(1);
        this.scope = coroutineScopeHolder;
        this.onResult = (Function3<Boolean, String, Boolean, Unit>) function4Callback;
        this.client = serverClient;
    }

}
