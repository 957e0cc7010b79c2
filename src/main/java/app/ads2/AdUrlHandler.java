package app.ads2;

import core.UnitResult;
import coroutines.CoroutineLauncher;
import functions.Function1Callback;
import runtime.LambdaBase;
import screens.CoroutineScopeHolder;
import app.styles.CoroutineScopes;
import tasks.DeferredResult;

/**
 * A class that handles the ad URL.
 */
public final class AdUrlHandler extends LambdaBase implements Function1Callback {

    public final CoroutineScopeHolder scope;
    public final Function1Callback<ServerClient, UnitResult> onResult;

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
            DeferredResult deferredResult = new DeferredResult();
            CoroutineLauncher.launch(CoroutineScopes.scopeOf(coroutineScopeHolder), null, 0, new GetCredentialCoroutine(deferredResult, adFetchHandler, coroutineScopeHolder, null), 3, null);
        } else {
            this.onResult.invoke(null);
        }
        return UnitResult.INSTANCE;
    }

    public AdUrlHandler(CoroutineScopeHolder coroutineScopeHolder, Function1Callback<? super ServerClient, UnitResult> function1Callback) {
        super(1);
        this.scope = coroutineScopeHolder;
        this.onResult = (Function1Callback<ServerClient, UnitResult>) function1Callback;
    }

}
