/*
 * Routes the three values passed to invoke: a success flag, a service name and a splash flag.
 * Success with splash starts PrepareAdKeysCoroutine for that service. Success without splash maps
 * the name to an AdServiceType and starts SetAdServiceCoroutine with a FallbackTask, which reports
 * 1. Failure starts EraseServerCoroutine carrying a ServiceLaunchFallbackTask, which relaunches
 * ServiceLauncher with the stored service name and no server URL. Every branch forwards the same
 * onComplete.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AppCompatActivity;
import app.ads2.EraseServerCoroutine;
import androidx.lifecycle.LifecycleOwnerKt;
import model.AdServiceType;
import model.AppCredential;
import coroutines.CoroutineLauncher;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import settingsync.RemoteSettings;

public final class ServiceChoiceCallback extends Lambda implements Function3 {
    public final AppCredential appCredential;
    public final AppCompatActivity activity;
    public final RemoteSettings remoteConfig;
    public final String serviceName;
    public final Function1<Integer, Unit> onComplete;

    public ServiceChoiceCallback(AppCompatActivity activity, Function1<? super Integer, Unit> onComplete, AppCredential appCredential, RemoteSettings remoteConfig, String serviceName) {
        super(3);
        this.activity = activity;
        this.onComplete = (Function1<Integer, Unit>) onComplete;
        this.appCredential = appCredential;
        this.remoteConfig = remoteConfig;
        this.serviceName = serviceName;
    }

    @Override // kotlin.jvm.functions.Function3
    public Object invoke(Object successValue, Object adServiceValue, Object adSplashValue) {
        // Arguments arrive untyped. The first and third must be non-null Booleans, or the cast or
        // unboxing throws; the second is cast to String.
        boolean succeeded = ((Boolean) successValue).booleanValue();
        String adService = (String) adServiceValue;
        boolean adSplash = ((Boolean) adSplashValue).booleanValue();
        if (succeeded) {
            if (adSplash) {
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), null, 0, new PrepareAdKeysCoroutine(this.activity, adService, this.onComplete), 3, null);
            } else {
                AppCompatActivity activity = this.activity;
                // Only the exact string "fan" maps to FACEBOOK_AUDIENCE_NETWORK; "FAN", null or
                // any other name gives UNAVAILABLE.
                AdServiceType adServiceType = Intrinsics.areEqual(adService, "fan") ? AdServiceType.FACEBOOK_AUDIENCE_NETWORK : AdServiceType.UNAVAILABLE;
                Function1<Integer, Unit> onComplete = this.onComplete;
                Intrinsics.checkNotNullParameter(Intrinsics.stringPlus("Service type -> ", adServiceType), "message");
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, 0, new SetAdServiceCoroutine(new FallbackTask(onComplete), activity, adServiceType), 3, null);
            }
        } else {
            AppCompatActivity activity = this.activity;
            // The serviceName field is used here, not the adService argument, so the relaunch
            // retries the name this callback was built with.
            EraseServerCoroutine eraseServerCoroutine = new EraseServerCoroutine(new ServiceLaunchFallbackTask(this.activity, this.appCredential, this.remoteConfig, this.serviceName, this.onComplete), activity);
            Intrinsics.checkNotNullParameter(activity, "activity");
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, 0, eraseServerCoroutine, 3, null);
        }
        return Unit.INSTANCE;
    }
}
