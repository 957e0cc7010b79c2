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
 * Deferred launch run through FirstConfigPrefsSaver. It passes the service name read from remote
 * config and the "server_url" value to ServiceLauncher.
 */
public final class ServiceLaunchTask extends LambdaBase implements Function0Callback {
    public final CoroutineScopeHolder activity;
    public final AppCredential credential;
    public final RemoteSettings remoteConfig;
    public final String serviceName;
    public final Function1<Integer, Unit> onComplete;
    public final String serverUrl;

    public ServiceLaunchTask(CoroutineScopeHolder coroutineScopeHolder, AppCredential appCredential, RemoteSettings remoteConfig, String str, String str2, Function1<? super Integer, Unit> function1Callback) {
        super(0);
        this.activity = coroutineScopeHolder;
        this.credential = appCredential;
        this.remoteConfig = remoteConfig;
        this.serviceName = str;
        this.serverUrl = str2;
        this.onComplete = (Function1<Integer, Unit>) function1Callback;
    }

    @Override // functions.Function0Callback
    public Object invoke() {
        // ServiceLaunchFallbackTask does the same but passes null as the server URL.
        ServiceLauncher.launch(ServiceLauncher.INSTANCE, this.activity, this.credential, this.remoteConfig, this.serviceName, this.serverUrl, this.onComplete);
        return UnitValue.INSTANCE;
    }
}
