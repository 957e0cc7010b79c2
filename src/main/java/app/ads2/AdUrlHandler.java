package app.ads2;

import core.UnitResult;
import ui.CoroutineScopeHolder;
import lambdas.LambdaBase;
import functions.Function1Callback;
import kotlin.Unit;
import coroutines.CoroutineLauncher;
import kotlin.jvm.functions.Function1;
import app.styles.CoroutineScopes;
import com.google.gson.Gson;

/**
 * A class that handles the ad URL.
 */
public final class AdUrlHandler extends LambdaBase implements Function1Callback {

    public final CoroutineScopeHolder scope;
    public final Function1<ServerClient, Unit> onResult;

    /**
     * A null URL reports null to the callback and skips fetching a credential altogether.
     */
    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        if (str != null) {
            CoroutineScopeHolder coroutineScopeHolder = this.scope;
            // The handler is built first so the credential coroutine can hand its result straight
            // to it.
            AdFetchHandler adFetchHandler = new AdFetchHandler(coroutineScopeHolder, this.onResult, str);
            // A fresh DeferredResult per call, so concurrent invocations do not share one.
            Gson deferredResult = new Gson();
            CoroutineLauncher.launch(CoroutineScopes.scopeOf(coroutineScopeHolder), null, 0, new GetCredentialCoroutine(deferredResult, adFetchHandler, coroutineScopeHolder), 3, null);
        } else {
            this.onResult.invoke(null);
        }
        return UnitResult.INSTANCE;
    }

    public AdUrlHandler(CoroutineScopeHolder coroutineScopeHolder, Function1<? super ServerClient, Unit> function1Callback) {
        super(1);
        this.scope = coroutineScopeHolder;
        this.onResult = (Function1<ServerClient, Unit>) function1Callback;
    }

}
