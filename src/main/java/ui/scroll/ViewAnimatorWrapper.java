/*
 * A fluent wrapper over a view's ViewPropertyAnimator that holds the view weakly. Each setter
 * applies to view.animate() and returns this for chaining, and it does nothing once the view has
 * been garbage collected. The setters only configure the animator; the property calls start it in
 * the usual ViewPropertyAnimator way.
 */
package ui.scroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import ui.ViewUpdateCallbackImpl;

import java.lang.ref.WeakReference;

public final class ViewAnimatorWrapper {

    /**
     * Held weakly so the wrapper alone does not keep the view alive, and read again in every
     * method.
     */
    public WeakReference<View> viewRef;

    public ViewAnimatorWrapper(View view) {
        viewRef = new WeakReference<>(view);
    }

    public ViewAnimatorWrapper withListener(ViewAnimationListener listener) {
        View view = viewRef.get();
        if (view != null) {
            applyListener(view, listener);
        }
        return this;
    }

    public ViewAnimatorWrapper withUpdateListener(ViewUpdateCallback callback) {
        View view = viewRef.get();
        if (view != null) {
            ValueAnimator.AnimatorUpdateListener update = null;
            if (callback != null) {
                // On each animation frame, invalidates the parent of the host reached through the
                // callback, which must be a ViewUpdateCallbackImpl for the cast to succeed. A null
                // callback clears any earlier update listener.
                update = new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        ((View) ((ViewUpdateCallbackImpl) callback).outer.host.getParent()).invalidate();
                    }
                };
            }
            view.animate().setUpdateListener(update);
        }
        return this;
    }


    public ViewAnimatorWrapper withDuration(long dur) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().setDuration(dur);
        }
        return this;
    }

    public ViewAnimatorWrapper withAlpha(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().alpha(value);
        }
        return this;
    }

    public ViewAnimatorWrapper withTranslationY(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().translationY(value);
        }
        return this;
    }

    public void cancelAnimation() {
        View view = viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    /**
     * Replaces any listener already on the view's animator. The adapter forwards start, end and
     * cancel to the given listener along with the captured view, and a null listener removes the
     * current one.
     */
    public final void applyListener(View view, ViewAnimationListener listener) {
        if (listener != null) {
            view.animate().setListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationCancel(Animator animation) {
                    listener.onCancel(view);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onEnd(view);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onStart(view);
                }
            });
        } else {
            view.animate().setListener(null);
        }
    }
}
