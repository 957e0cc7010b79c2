// Stand-in for the task API of Play services (Task, not served here): a piece of work that ends once, with a result
// or an exception, and tells the callbacks added to it (also those added after it ended).
package jobs;

import java.util.concurrent.Executor;

public interface Job {

    /** The callback runs on JobExecutors.DEFAULT (the main looper). */
    Job addSuccessCallback(SuccessCallback callback);

    /** The callback runs on JobExecutors.DEFAULT (the main looper). */
    Job addFailureCallback(FailureCallback callback);

    Job addSuccessCallback(Executor executor, SuccessCallback callback);

    Job addFailureCallback(Executor executor, FailureCallback callback);

    boolean isComplete();

    boolean isSuccessful();

    Object getResult();

    Exception getException();
}
