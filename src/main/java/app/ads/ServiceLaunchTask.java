/*
 * Zero-argument task that calls ServiceLauncher.launch with a service name and server URL fixed at
 * construction. ConfigCallback builds it after activation from the values under its key and
 * "server_url", and wraps it in FirstConfigPrefsSaver.
 */
package app.ads;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.appcompat.app.AppCompatActivity;
import model.AppCredential;
import kotlin.jvm.functions.Function1;
import settingsync.RemoteSettings;

public final class ServiceLaunchTask extends Lambda implements Function0 {
    public final AppCompatActivity activity;
    public final AppCredential credential;
    public final RemoteSettings remoteConfig;
    public final String serviceName;
    public final Function1<Integer, Unit> onComplete;
    public final String serverUrl;

    public ServiceLaunchTask(AppCompatActivity activity, AppCredential appCredential, RemoteSettings remoteConfig, String serviceName, String serverUrl, Function1<? super Integer, Unit> onComplete) {
        super(0);
        this.activity = activity;
        this.credential = appCredential;
        this.remoteConfig = remoteConfig;
        this.serviceName = serviceName;
        this.serverUrl = serverUrl;
        this.onComplete = (Function1<Integer, Unit>) onComplete;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        // ServiceLauncher.INSTANCE is passed explicitly as the first argument, the same call form
        // ServiceLaunchFallbackTask uses.
        ServiceLauncher.launch(ServiceLauncher.INSTANCE, this.activity, this.credential, this.remoteConfig, this.serviceName, this.serverUrl, this.onComplete);
        return Unit.INSTANCE;
    }
}
