package app.emotes.listeners;

import kotlin.jvm.internal.Intrinsics;

import com.galdator.view.activity.SplashActivity;

import jobs.FailureCallback;

public final class SplashFailureListener implements FailureCallback {
    public final int kind;
    public final SplashActivity activity;

    public SplashFailureListener(SplashActivity activity, int kind){
        this.kind = kind;
        this.activity = activity;
    }
    @Override
    public final void onFailure(Exception exception) {
        // Both kinds do the same thing. The exception is only null-checked, never inspected, and
        // the activity shows an error and finishes after a delay.
        switch(kind){
            default:
              Intrinsics.checkNotNullParameter(activity, "this$0");
              Intrinsics.checkNotNullParameter(exception, "it");
              activity.showErrorAndFinish();
             break;
        case 1:
          Intrinsics.checkNotNullParameter(activity, "this$0");
          Intrinsics.checkNotNullParameter(exception, "it");
          activity.showErrorAndFinish();
            break;
        }

    }
}
