/*
 * Maps a Boolean outcome for a named service to a result code. True reports 2 to onComplete
 * straight away. False sets the ad service through SetAdServiceCoroutine, with the type chosen
 * from the stored name, and passes a FallbackTask that reports 1.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import model.AdServiceType;
import coroutines.CoroutineLauncher;

public final class ServiceResultCallback extends Lambda implements Function1 {
    public final Function1<Integer, Unit> onComplete;
    public final AppCompatActivity activity;
    public final String serviceName;

    public ServiceResultCallback(Function1<? super Integer, Unit> onComplete, AppCompatActivity activity, String serviceName) {
        super(1);
        this.onComplete = (Function1<Integer, Unit>) onComplete;
        this.activity = activity;
        this.serviceName = serviceName;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        // The argument must be a non-null Boolean; null fails on unboxing.
        if (((Boolean) obj).booleanValue()) {
            this.onComplete.invoke(2);
        } else {
            // For example, serviceName "fan" yields FACEBOOK_AUDIENCE_NETWORK, while any other
            // name or null yields UNAVAILABLE.
            AdServiceType adServiceType = Intrinsics.areEqual(this.serviceName, "fan") ? AdServiceType.FACEBOOK_AUDIENCE_NETWORK : AdServiceType.UNAVAILABLE;
            Intrinsics.checkNotNullParameter(Intrinsics.stringPlus("Service type -> ", adServiceType), "message");
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, 0, new SetAdServiceCoroutine(new FallbackTask(onComplete), activity, adServiceType), 3, null);
        }
        return Unit.INSTANCE;
    }
}
