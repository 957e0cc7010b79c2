// Stand-in for the task API of Play services (its executors, not served here): DEFAULT runs each callback on the
// main looper.
package jobs;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class JobExecutors {

    private JobExecutors() {
    }

    public static final Executor DEFAULT = command -> new Handler(Looper.getMainLooper()).post(command);
}
