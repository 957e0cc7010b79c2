// Stand-in for the task API of Play services (the task implementation, not served here): holds the outcome and
// hands it to each callback on that callback's executor.
package jobs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class JobImpl implements Job {

    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    @Override
    public Job addSuccessCallback(SuccessCallback callback) {
        return addSuccessCallback(JobExecutors.DEFAULT, callback);
    }

    @Override
    public Job addFailureCallback(FailureCallback callback) {
        return addFailureCallback(JobExecutors.DEFAULT, callback);
    }

    @Override
    public Job addSuccessCallback(Executor executor, SuccessCallback callback) {
        whenComplete(() -> {
            if (exception == null) {
                executor.execute(() -> callback.onSuccess(result));
            }
        });
        return this;
    }

    @Override
    public Job addFailureCallback(Executor executor, FailureCallback callback) {
        whenComplete(() -> {
            if (exception != null) {
                executor.execute(() -> callback.onFailure(exception));
            }
        });
        return this;
    }

    @Override
    public synchronized boolean isComplete() {
        return complete;
    }

    @Override
    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    @Override
    public synchronized Object getResult() {
        if (!complete) {
            throw new IllegalStateException("Job is not yet complete");
        }
        // A failed job throws IllegalStateException here, where Play services' Task.getResult
        // throws RuntimeExecutionException.
        if (exception != null) {
            throw new IllegalStateException("Job failed", exception);
        }
        return result;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }

    /** Ends the job with a result. */
    public void setResult(Object value) {
        finish(value, null);
    }

    /** Ends the job with an exception. */
    public void setException(Exception failure) {
        if (failure == null) {
            throw new NullPointerException("exception");
        }
        finish(null, failure);
    }

    private void finish(Object value, Exception failure) {
        List<Runnable> toRun;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Job is already complete");
            }
            complete = true;
            result = value;
            exception = failure;
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable dispatch : toRun) {
            dispatch.run();
        }
    }

    private void whenComplete(Runnable dispatch) {
        synchronized (this) {
            if (!complete) {
                pending.add(dispatch);
                return;
            }
        }
        dispatch.run();
    }
}
