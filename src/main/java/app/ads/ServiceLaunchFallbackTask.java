/*
 * Zero-argument task that calls ServiceLauncher.launch with its stored activity, credential,
 * settings, service name and onComplete. ServiceChoiceCallback's failure path builds it and hands
 * it to EraseServerCoroutine.
 */
package app.ads;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.appcompat.app.AppCompatActivity;
import model.AppCredential;
import kotlin.jvm.functions.Function1;
import settingsync.RemoteSettings;

/**
 * Relaunches the service with a null server URL, passing the service name it was given.
 */
public final class ServiceLaunchFallbackTask extends Lambda implements Function0 {
    public final AppCompatActivity activity;
    public final AppCredential appCredential;
    public final RemoteSettings remoteConfig;
    public final String serviceName;
    public final Function1<Integer, Unit> onComplete;

    public ServiceLaunchFallbackTask(AppCompatActivity activity, AppCredential appCredential, RemoteSettings remoteConfig, String serviceName, Function1<? super Integer, Unit> onComplete) {
        super(0);
        this.activity = activity;
        this.appCredential = appCredential;
        this.remoteConfig = remoteConfig;
        this.serviceName = serviceName;
        this.onComplete = (Function1<Integer, Unit>) onComplete;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        // The null in the server URL position is what sets this apart from ServiceLaunchTask,
        // which passes the configured "server_url" value at the same position.
        ServiceLauncher.launch(ServiceLauncher.INSTANCE, this.activity, this.appCredential, this.remoteConfig, this.serviceName, null, this.onComplete);
        return Unit.INSTANCE;
    }
}
