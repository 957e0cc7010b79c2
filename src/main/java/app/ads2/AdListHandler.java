package app.ads2;

import core.UnitResult;
import coroutines.CoroutineLauncher;
import functions.Function1Callback;
import functions.Function4Callback;
import model.AdConfig;
import runtime.BooleanBox;
import runtime.LambdaBase;
import runtime.ObjectBox;
import screens.CoroutineScopeHolder;
import app.styles.CoroutineScopes;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A class that handles a list of ads.
 */
public final class AdListHandler extends LambdaBase implements Function1Callback {

    public final CoroutineScopeHolder scope;
    public final Function4Callback<Boolean, String, Boolean, UnitResult> onResult;
    public final ServerClient client;

    /**
     * Both boxed flags start false and the boxed string null, so a null JSON object reports false,
     * null, false.
     */
    @Override
    public Object invoke(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        BooleanBox booleanRef = new BooleanBox();
        ObjectBox objectRef = new ObjectBox();
        BooleanBox booleanRef2 = new BooleanBox();
        ArrayList<AdConfig> arrayList = new ArrayList<>();
        if (jSONObject != null) {
            CoroutineScopeHolder coroutineScopeHolder = this.scope;
            // The boxes and list are handed to the coroutine, which fills them before reporting
            // through onResult.
            CoroutineLauncher.launch(CoroutineScopes.scopeOf(coroutineScopeHolder), null, 0, new ConfigureAdsCoroutine(objectRef, jSONObject, booleanRef2, arrayList, booleanRef, this.onResult, this.client, null), 3, null);
        } else {
            ((Function4Callback) this.onResult).invoke(booleanRef.value, objectRef.value, booleanRef2.value);
        }
        return UnitResult.INSTANCE;
    }

    public AdListHandler(CoroutineScopeHolder coroutineScopeHolder, Function4Callback<? super Boolean, ? super String, ? super Boolean, UnitResult> function4Callback, ServerClient serverClient) {
        super(1);
        this.scope = coroutineScopeHolder;
        this.onResult = (Function4Callback<Boolean, String, Boolean, UnitResult>) function4Callback;
        this.client = serverClient;
    }

}
