package app.ads;

import app.styles.CoroutineScopes;
import config.AdServiceType;
import core.UnitValue;
import coroutines.CoroutineLauncher;
import functions.Function1Callback;
import lambdas.LambdaBase;
import ui.CoroutineScopeHolder;
import util.LangUtils;

/**
 * A true result reports 2. A false one sets the service type by name and then reports 1 through
 * FallbackTask.
 */
public final class ServiceResultCallback extends LambdaBase implements Function1Callback {
    public final Function1Callback<Integer, UnitValue> onComplete;
    public final CoroutineScopeHolder activity;
    public final String serviceType;

    public ServiceResultCallback(Function1Callback<? super Integer, UnitValue> onComplete, CoroutineScopeHolder activity, String serviceType) {
        super(1);
        this.onComplete = (Function1Callback<Integer, UnitValue>) onComplete;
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
            Function1Callback<Integer, UnitValue> onComplete = this.onComplete;
            LangUtils.checkParameter(LangUtils.concat("Service type -> ", adServiceType), "message");
            CoroutineLauncher.launch(CoroutineScopes.scopeOf(activity), null, 0, new SetAdServiceCoroutine(new FallbackTask(onComplete), activity, adServiceType, null), 3, null);
        }
        return UnitValue.INSTANCE;
    }
}
