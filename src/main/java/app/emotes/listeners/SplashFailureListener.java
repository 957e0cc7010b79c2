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
        SplashActivity splashActivity;
        // Both kinds do the same thing. The exception is only null-checked, never inspected, and
        // the activity shows an error and finishes after a delay.
        switch(kind){
            default:splashActivity = activity; int mode = SplashActivity.DEFAULT_MODE;
              Intrinsics.checkNotNullParameter(splashActivity, "this$0");
              Intrinsics.checkNotNullParameter(exception, "it");
              splashActivity.showErrorAndFinish();
             break;
        case 1:
        splashActivity = activity; int unusedMode = SplashActivity.DEFAULT_MODE;
          Intrinsics.checkNotNullParameter(splashActivity, "this$0");
          Intrinsics.checkNotNullParameter(exception, "it");
          splashActivity.showErrorAndFinish();
            break;
        }

    }
}
