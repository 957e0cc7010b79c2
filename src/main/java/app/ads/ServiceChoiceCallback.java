package app.ads;

import app.ads2.EraseServerCoroutine;
import app.styles.CoroutineScopes;
import config.AdServiceType;
import config.AppCredential;
import core.UnitValue;
import coroutines.CoroutineLauncher;
import functions.Function1Callback;
import functions.Function3Callback;
import lambdas.LambdaBase;
import remoteconfig.RemoteConfig;
import ui.CoroutineScopeHolder;
import util.LangUtils;

/**
 * Chooses the next step from three arguments: a first flag, a service name, and a second flag.
 */
public final class ServiceChoiceCallback extends LambdaBase implements Function3Callback {
    public final AppCredential appCredential;
    public final CoroutineScopeHolder activity;
    public final RemoteConfig remoteConfig;
    public final String keyRemote;
    public final Function1Callback<Integer, UnitValue> onComplete;

    public ServiceChoiceCallback(CoroutineScopeHolder coroutineScopeHolder, Function1Callback<? super Integer, UnitValue> function1Callback, AppCredential appCredential, RemoteConfig remoteConfig, String str) {
        super(3);
        this.activity = coroutineScopeHolder;
        this.onComplete = (Function1Callback<Integer, UnitValue>) function1Callback;
        this.appCredential = appCredential;
        this.remoteConfig = remoteConfig;
        this.keyRemote = str;
    }

    @Override // functions.Function3Callback
    public Object invoke(Object obj, Object obj2, Object obj3) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        String str = (String) obj2;
        boolean booleanValue2 = ((Boolean) obj3).booleanValue();
        // First flag true with second flag true: PrepareAdKeysCoroutine prepares keys for the
        // named service.
        if (booleanValue) {
            if (booleanValue2) {
                CoroutineLauncher.launch(CoroutineScopes.scopeOf(this.activity), null, 0, new PrepareAdKeysCoroutine(this.activity, str, this.onComplete, null), 3, null);
            } else {
                // First flag true with second flag false: only "fan" maps to
                // FACEBOOK_AUDIENCE_NETWORK, else UNAVAILABLE, then 1 is reported through
                // FallbackTask.
                CoroutineScopeHolder activity = this.activity;
                AdServiceType adServiceType = LangUtils.isEqual(str, "fan") ? AdServiceType.FACEBOOK_AUDIENCE_NETWORK : AdServiceType.UNAVAILABLE;
                Function1Callback<Integer, UnitValue> onComplete = this.onComplete;
                LangUtils.checkParameter(LangUtils.concat("Service type -> ", adServiceType), "message");
                CoroutineLauncher.launch(CoroutineScopes.scopeOf(activity), null, 0, new SetAdServiceCoroutine(new FallbackTask(onComplete), activity, adServiceType, null), 3, null);
            }
        } else {
            // First flag false: the relaunch without a server URL is handed to
            // EraseServerCoroutine. The service name argument is ignored here.
            CoroutineScopeHolder activity2 = this.activity;
            EraseServerCoroutine eraseServerCoroutine = new EraseServerCoroutine(new ServiceLaunchFallbackTask(this.activity, this.appCredential, this.remoteConfig, this.keyRemote, this.onComplete), activity2, null);
            LangUtils.checkParameter(activity2, "activity");
            CoroutineLauncher.launch(CoroutineScopes.scopeOf(activity2), null, 0, eraseServerCoroutine, 3, null);
        }
        return UnitValue.INSTANCE;
    }
}
