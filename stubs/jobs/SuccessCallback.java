// Stand-in for the task API of Play services (tasks' success listener, not served here): told the job's result.
package jobs;

public interface SuccessCallback {
    void onSuccess(Object result);
}
