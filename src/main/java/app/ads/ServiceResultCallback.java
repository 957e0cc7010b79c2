package app.ads;

import core.UnitValue;
import util.LangUtils;
import functions.Function1Callback;
import lambdas.LambdaBase;
import ui.CoroutineScopeHolder;
import app.styles.CoroutineScopes;
import model.AdServiceType;
import kotlin.Unit;
import coroutines.CoroutineLauncher;
import kotlin.jvm.functions.Function1;

/**
 * A true result reports 2. A false one sets the service type by name and then reports 1 through
 * FallbackTask.
 */
public final class ServiceResultCallback extends LambdaBase implements Function1Callback {
    public final Function1<Integer, Unit> onComplete;
    public final CoroutineScopeHolder activity;
    public final String serviceType;

    public ServiceResultCallback(Function1<? super Integer, Unit> onComplete, CoroutineScopeHolder activity, String serviceType) {
        super(1);
        this.onComplete = (Function1<Integer, Unit>) onComplete;
        this.activity = activity;
        this.serviceType = serviceType;
    }

    @Override // functions.Function1Callback
    public Object invoke(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            this.onComplete.invoke(2);
        } else {
            CoroutineScopeHolder activity = this.activity;
            // Only "fan" maps to FACEBOOK_AUDIENCE_NETWORK; any other name falls back to
            // UNAVAILABLE.
            AdServiceType adServiceType = LangUtils.isEqual(this.serviceType, "fan") ? AdServiceType.FACEBOOK_AUDIENCE_NETWORK : AdServiceType.UNAVAILABLE;
            Function1<Integer, Unit> onComplete = this.onComplete;
            LangUtils.checkParameter(LangUtils.concat("Service type -> ", adServiceType), "message");
            CoroutineLauncher.launch(CoroutineScopes.scopeOf(activity), null, 0, new SetAdServiceCoroutine(new FallbackTask(onComplete), activity, adServiceType), 3, null);
        }
        return UnitValue.INSTANCE;
    }
}
