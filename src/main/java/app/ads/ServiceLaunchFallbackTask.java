package app.ads;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.appcompat.app.AppCompatActivity;
import model.AppCredential;
import kotlin.jvm.functions.Function1;
import settingsync.RemoteSettings;

/**
 * Relaunches the service with a null server URL. It passes keyRemote itself, where
 * ServiceLaunchTask passes the config value read for that key.
 */
public final class ServiceLaunchFallbackTask extends Lambda implements Function0 {
    public final AppCompatActivity activity;
    public final AppCredential appCredential;
    public final RemoteSettings remoteConfig;
    public final String keyRemote;
    public final Function1<Integer, Unit> onComplete;

    public ServiceLaunchFallbackTask(AppCompatActivity coroutineScopeHolder, AppCredential appCredential, RemoteSettings remoteConfig, String str, Function1<? super Integer, Unit> function1Callback) {
        super(0);
        this.activity = coroutineScopeHolder;
        this.appCredential = appCredential;
        this.remoteConfig = remoteConfig;
        this.keyRemote = str;
        this.onComplete = (Function1<Integer, Unit>) function1Callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        ServiceLauncher serviceLauncher = ServiceLauncher.INSTANCE;
        ServiceLauncher.launch(serviceLauncher, this.activity, this.appCredential, this.remoteConfig, this.keyRemote, null, this.onComplete);
        return Unit.INSTANCE;
    }
}
