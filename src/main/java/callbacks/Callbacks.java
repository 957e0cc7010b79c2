/*
 * Callback contract whose nested ResultCallback receives a Result<T> when work finishes.
 */
package callbacks;

public interface Callbacks<T> {

    interface ResultCallback<T> {
        void onResult(final Result<T> result);
    }
}
