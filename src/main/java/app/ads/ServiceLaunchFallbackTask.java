package app.ads;

import lambdas.LambdaBase;
import functions.Function0Callback;
import core.UnitValue;
import ui.CoroutineScopeHolder;
import model.AppCredential;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import settingsync.RemoteSettings;

/**
 * Relaunches the service with a null server URL. It passes keyRemote itself, where
 * ServiceLaunchTask passes the config value read for that key.
 */
public final class ServiceLaunchFallbackTask extends LambdaBase implements Function0Callback {
    public final CoroutineScopeHolder activity;
    public final AppCredential appCredential;
    public final RemoteSettings remoteConfig;
    public final String keyRemote;
    public final Function1<Integer, Unit> onComplete;

    public ServiceLaunchFallbackTask(CoroutineScopeHolder coroutineScopeHolder, AppCredential appCredential, RemoteSettings remoteConfig, String str, Function1<? super Integer, Unit> function1Callback) {
        super(0);
        this.activity = coroutineScopeHolder;
        this.appCredential = appCredential;
        this.remoteConfig = remoteConfig;
        this.keyRemote = str;
        this.onComplete = (Function1<Integer, Unit>) function1Callback;
    }

    @Override // functions.Function0Callback
    public Object invoke() {
        ServiceLauncher serviceLauncher = ServiceLauncher.INSTANCE;
        ServiceLauncher.launch(serviceLauncher, this.activity, this.appCredential, this.remoteConfig, this.keyRemote, null, this.onComplete);
        return UnitValue.INSTANCE;
    }
}
