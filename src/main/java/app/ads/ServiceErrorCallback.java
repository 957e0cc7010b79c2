package app.ads;

import util.LangUtils;
import functions.Function1Callback;
import ui.CoroutineScopeHolder;
import app.styles.CoroutineScopes;
import model.AdServiceType;
import kotlin.Unit;
import coroutines.CoroutineLauncher;
import kotlin.jvm.functions.Function1;
import jobs.FailureCallback;

/**
 * On any failure, and for either kind, sets the service type to UNAVAILABLE. It then hands over a
 * FallbackTask, which reports 1 to onComplete.
 */
public final class ServiceErrorCallback implements FailureCallback {
    public final int kind;
    public final CoroutineScopeHolder activity;
    public final Function1Callback onComplete;

    @Override
    public final void onFailure(Exception exc) {
        AdServiceType adServiceType = AdServiceType.UNAVAILABLE;
        // Both branches are identical, so kind does not change behavior here; it only records
        // which caller created the listener.
        switch (kind) {
            case 0: {
                CoroutineScopeHolder coroutineScopeHolder = this.activity;
                Function1<? super Integer, Unit> function1Callback = this.onComplete;
                LangUtils.checkParameter(coroutineScopeHolder, "$activity");
                LangUtils.checkParameter(function1Callback, "$onComplete");
                LangUtils.checkParameter(exc, "it");
                LangUtils.checkParameter(LangUtils.concat("Service type -> ", adServiceType), "message");
                CoroutineLauncher.launch(CoroutineScopes.scopeOf(coroutineScopeHolder), null, 0, new SetAdServiceCoroutine(new FallbackTask(function1Callback), coroutineScopeHolder, adServiceType), 3, null);
                break;
            }
            default: {
                CoroutineScopeHolder coroutineScopeHolder = this.activity;
                Function1<? super Integer, Unit> function1Callback = this.onComplete;
                LangUtils.checkParameter(coroutineScopeHolder, "$activity");
                LangUtils.checkParameter(function1Callback, "$onComplete");
                LangUtils.checkParameter(exc, "it");
                LangUtils.checkParameter(LangUtils.concat("Service type -> ", adServiceType), "message");
                CoroutineLauncher.launch(CoroutineScopes.scopeOf(coroutineScopeHolder), null, 0, new SetAdServiceCoroutine(new FallbackTask(function1Callback), coroutineScopeHolder, adServiceType), 3, null);
                break;
            }
        }
    }

    public ServiceErrorCallback(CoroutineScopeHolder coroutineScopeHolder, Function1Callback function1Callback, int kind) {
        this.kind = kind;
        this.activity = coroutineScopeHolder;
        this.onComplete = function1Callback;
    }
}
