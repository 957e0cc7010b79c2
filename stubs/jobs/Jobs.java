// Stand-in for the task API of Play services (Tasks, not served here): starts jobs.
package jobs;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class Jobs {

    private Jobs() {
    }

    /** Runs the callable on the executor; the job ends with its result, or with what it threw. */
    public static Job call(Executor executor, Callable<?> callable) {
        JobImpl job = new JobImpl();
        executor.execute(() -> {
            Object value;
            try {
                value = callable.call();
            } catch (Exception e) {
                job.setException(e);
                return;
            }
            job.setResult(value);
        });
        return job;
    }
}
