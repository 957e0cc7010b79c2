// Stand-in for the task API of Play services (tasks' failure listener, not served here): told why the job failed.
package jobs;

public interface FailureCallback {
    void onFailure(Exception exception);
}
