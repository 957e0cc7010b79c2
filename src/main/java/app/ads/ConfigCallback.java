package app.ads;

import util.LangUtils;
import functions.Function1Callback;
import ui.CoroutineScopeHolder;
import app.styles.CoroutineScopes;
import app.model.AdContainerLook;
import model.AppCredential;
import coroutines.CoroutineLauncher;
import settingsync.RemoteSettings;
import jobs.SuccessCallback;

/**
 * Two-stage success listener: kind 0 chains activate(), and kind 1 handles the result of that
 * activation.
 */
public final class ConfigCallback implements SuccessCallback {
    public final CoroutineScopeHolder activity;
    public final AppCredential appCredential;
    public final AdContainerLook adContainerLook;
    public final Function1Callback onComplete;
    public final RemoteSettings remoteConfig;
    public final String keyRemote;

    public ConfigCallback(RemoteSettings remoteConfig, String str, CoroutineScopeHolder coroutineScopeHolder, AdContainerLook adContainerLook, AppCredential appCredential, Function1Callback function1Callback, int kind) {
        this.kind = kind;
        this.remoteConfig = remoteConfig;
        this.keyRemote = str;
        this.activity = coroutineScopeHolder;
        this.adContainerLook = adContainerLook;
        this.appCredential = appCredential;
        this.onComplete = function1Callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (kind) {
            case 0: {
                // A kind 1 copy with the same fields handles activation success. An activation
                // failure goes to ServiceErrorCallback, which falls back to UNAVAILABLE.
                ConfigCallback callBack = new ConfigCallback(remoteConfig, keyRemote, activity, adContainerLook, appCredential, onComplete, 1);
                Function1Callback function1Callback = onComplete;
                remoteConfig.activate().addSuccessCallback(callBack).addFailureCallback(new ServiceErrorCallback(activity, function1Callback, 1));
                break;
            }
            default:
                RemoteSettings remote = remoteConfig;
                String str = keyRemote;
                CoroutineScopeHolder coroutineScopeHolder = activity;
                AdContainerLook adContainerLook = this.adContainerLook;
                AppCredential appCredential = this.appCredential;
                Function1Callback function1Callback = onComplete;
                Boolean bool = (Boolean) obj;
                LangUtils.checkParameter(remote, "$remoteConfig");
                LangUtils.checkParameter(str, "$keyRemote");
                LangUtils.checkParameter(coroutineScopeHolder, "$activity");
                LangUtils.checkParameter(adContainerLook, "$adContainerLook");
                LangUtils.checkParameter(appCredential, "$appCredential");
                LangUtils.checkParameter(function1Callback, "$onComplete");
                // Values are read after activation. keyRemote's value names the service and
                // "server_url" gives its address; both are passed to ServiceLaunchTask behind
                // FirstConfigPrefsSaver.
                CoroutineLauncher.launch(CoroutineScopes.scopeOf(coroutineScopeHolder), null, 0, new FirstConfigPrefsSaver(new ServiceLaunchTask(coroutineScopeHolder, appCredential, remote, remote.getString(str), remote.getString("server_url"), function1Callback), coroutineScopeHolder, adContainerLook), 3, null);
                break;
        }
    }

    /**
     * Set in the constructor; any value other than 0 behaves like 1.
     */
    public final int kind;
}
