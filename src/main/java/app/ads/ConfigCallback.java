/*
 * Drives a two-step remote settings sequence through one class, with the step chosen by kind. A
 * kind-0 instance, on success, calls activate() on the RemoteSettings. It registers a kind-1 copy
 * of itself as the success handler and a kind-1 ServiceErrorCallback as the failure handler. The
 * kind-1 success path reads the service name stored under keyRemote and the "server_url" value. It
 * then launches FirstConfigPrefsSaver in the activity's lifecycle scope, wrapping a
 * ServiceLaunchTask built from those two values. onComplete is passed along unchanged to whichever
 * step ends the chain.
 */
package app.ads;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import app.model.AdContainerLook;
import model.AppCredential;
import coroutines.CoroutineLauncher;
import settingsync.RemoteSettings;
import jobs.SuccessCallback;

public final class ConfigCallback implements SuccessCallback {
    public final AppCompatActivity activity;
    public final AppCredential appCredential;
    public final AdContainerLook adContainerLook;
    public final Function1 onComplete;
    public final RemoteSettings remoteConfig;
    public final String keyRemote;

    public ConfigCallback(RemoteSettings remoteConfig, String keyRemote, AppCompatActivity activity, AdContainerLook adContainerLook, AppCredential appCredential, Function1 onComplete, int kind) {
        this.kind = kind;
        this.remoteConfig = remoteConfig;
        this.keyRemote = keyRemote;
        this.activity = activity;
        this.adContainerLook = adContainerLook;
        this.appCredential = appCredential;
        this.onComplete = onComplete;
    }

    @Override
    public final void onSuccess(Object obj) {
        // Only 0 is special-cased; any other kind value takes the launch path, so a kind of 2
        // behaves like 1.
        switch (kind) {
            case 0: {
                ConfigCallback callBack = new ConfigCallback(remoteConfig, keyRemote, activity, adContainerLook, appCredential, onComplete, 1);
                remoteConfig.activate().addSuccessCallback(callBack).addFailureCallback(new ServiceErrorCallback(activity, onComplete, 1));
                break;
            }
            default:
                RemoteSettings remote = remoteConfig;
                AdContainerLook adContainerLook = this.adContainerLook;
                AppCredential appCredential = this.appCredential;
                // The cast requires the activation result to be a Boolean or null; any other type
                // throws ClassCastException.
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(remote, "$remoteConfig");
                Intrinsics.checkNotNullParameter(keyRemote, "$keyRemote");
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intrinsics.checkNotNullParameter(adContainerLook, "$adContainerLook");
                Intrinsics.checkNotNullParameter(appCredential, "$appCredential");
                Intrinsics.checkNotNullParameter(onComplete, "$onComplete");
                // Both settings are read when this callback runs, after activation, not when the
                // callback was built.
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, 0, new FirstConfigPrefsSaver(new ServiceLaunchTask(activity, appCredential, remote, remote.getString(keyRemote), remote.getString("server_url"), onComplete), activity, adContainerLook), 3, null);
                break;
        }
    }

    public final int kind;
}
