/*
 * Closes the splash screen in two steps. Kind 0 sleeps on the calling thread for 1.5 seconds, then
 * posts a kind 1 instance to the UI thread, which finishes the activity.
 */
package app.emotes.listeners;

import kotlin.jvm.internal.Intrinsics;

import com.galdator.view.activity.SplashActivity;

public final class SplashRunnable implements Runnable {
    public final int kind;
    public final SplashActivity activity;

    public SplashRunnable(SplashActivity activity, int kind){
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind){
            case 0:
               Intrinsics.checkNotNullParameter(activity, "this$0");
               try {
                 // This blocks the current thread, so kind 0 should run off the main thread; an
                 // interrupt only cuts the wait short.
                 Thread.sleep(1500L);
               } catch (Exception ignored) { }
               activity.runOnUiThread(new SplashRunnable(activity, 1));
               break;
           // Any kind other than 0 just finishes the activity.
           default:
               Intrinsics.checkNotNullParameter(activity, "this$0");
               activity.finish();
               break;
        }
    }

}
