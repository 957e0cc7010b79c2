/*
 * Handles a failed remote settings step by falling back to no ad service. It starts
 * SetAdServiceCoroutine with AdServiceType.UNAVAILABLE in the activity's lifecycle scope, together
 * with a FallbackTask that reports 1 to onComplete. ConfigCallback creates the kind-1 instance as
 * the failure handler for activate().
 */
package app.ads;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import model.AdServiceType;
import kotlin.Unit;
import coroutines.CoroutineLauncher;
import jobs.FailureCallback;

public final class ServiceErrorCallback implements FailureCallback {
    /**
     * Selects a switch branch; both branches run identical code, so every kind value yields the
     * same fallback.
     */
    public final int kind;
    public final AppCompatActivity activity;
    public final Function1 onComplete;

    @Override
    public final void onFailure(Exception exc) {
        AdServiceType adServiceType = AdServiceType.UNAVAILABLE;
        switch (kind) {
            case 0: {
                AppCompatActivity activity = this.activity;
                // onComplete is stored raw and passed on as Function1<? super Integer, Unit>, so
                // it must accept an Integer, which FallbackTask supplies.
                Function1<? super Integer, Unit> onComplete = this.onComplete;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intrinsics.checkNotNullParameter(onComplete, "$onComplete");
                // The exception must be non-null, or this check throws before the fallback
                // coroutine is launched; its contents are otherwise ignored.
                Intrinsics.checkNotNullParameter(exc, "it");
                Intrinsics.checkNotNullParameter(Intrinsics.stringPlus("Service type -> ", adServiceType), "message");
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, 0, new SetAdServiceCoroutine(new FallbackTask(onComplete), activity, adServiceType), 3, null);
                break;
            }
            default: {
                AppCompatActivity activity = this.activity;
                Function1<? super Integer, Unit> onComplete = this.onComplete;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intrinsics.checkNotNullParameter(onComplete, "$onComplete");
                Intrinsics.checkNotNullParameter(exc, "it");
                Intrinsics.checkNotNullParameter(Intrinsics.stringPlus("Service type -> ", adServiceType), "message");
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, 0, new SetAdServiceCoroutine(new FallbackTask(onComplete), activity, adServiceType), 3, null);
                break;
            }
        }
    }

    public ServiceErrorCallback(AppCompatActivity activity, Function1 onComplete, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.onComplete = onComplete;
    }
}
