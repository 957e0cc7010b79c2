package app.ads;

import config.AppCredential;
import core.UnitValue;
import functions.Function0Callback;
import functions.Function1Callback;
import lambdas.LambdaBase;
import remoteconfig.RemoteConfig;
import ui.CoroutineScopeHolder;

/**
 * Relaunches the service with a null server URL. It passes keyRemote itself, where
 * ServiceLaunchTask passes the config value read for that key.
 */
public final class ServiceLaunchFallbackTask extends LambdaBase implements Function0Callback {
    public final CoroutineScopeHolder activity;
    public final AppCredential appCredential;
    public final RemoteConfig remoteConfig;
    public final String keyRemote;
    public final Function1Callback<Integer, UnitValue> onComplete;

    public ServiceLaunchFallbackTask(CoroutineScopeHolder coroutineScopeHolder, AppCredential appCredential, RemoteConfig remoteConfig, String str, Function1Callback<? super Integer, UnitValue> function1Callback) {
        super(0);
        this.activity = coroutineScopeHolder;
        this.appCredential = appCredential;
        this.remoteConfig = remoteConfig;
        this.keyRemote = str;
        this.onComplete = (Function1Callback<Integer, UnitValue>) function1Callback;
    }

    @Override // functions.Function0Callback
    public Object invoke() {
        ServiceLauncher serviceLauncher = ServiceLauncher.INSTANCE;
        ServiceLauncher.launch(serviceLauncher, this.activity, this.appCredential, this.remoteConfig, this.keyRemote, null, this.onComplete);
        return UnitValue.INSTANCE;
    }
}
