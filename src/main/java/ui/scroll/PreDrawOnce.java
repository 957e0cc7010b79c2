package ui.scroll;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Objects;

public final class PreDrawOnce
        implements ViewTreeObserver.OnPreDrawListener,
        View.OnAttachStateChangeListener {

    public final View view;
    public ViewTreeObserver observer;
    public final Runnable action;

    public PreDrawOnce(View view, Runnable action) {
        this.view = view;
        // Captured at construction. It can go stale once the view is attached elsewhere, which
        // onViewAttachedToWindow and detach account for.
        this.observer = view.getViewTreeObserver();
        this.action = action;
    }

    /**
     * Do an action before the next drawing.
     * @param view The view that is in the rendering tree.
     * @param action An action executed before the next drawing.
     * @return A instance that is registered to [ViewTreeObserver] and [View].
     *         Use [detach] to detach from them.
     */
    public static PreDrawOnce attach(View view, Runnable action) {
        Objects.requireNonNull(view, "view == null");
        PreDrawOnce instance = new PreDrawOnce(view, action);
        view.getViewTreeObserver().addOnPreDrawListener(instance);
        view.addOnAttachStateChangeListener(instance);
        return instance;
    }

    /**
     * Detach from [ViewTreeObserver] and [View].
     */
    public void detach() {
        // A stored observer that is no longer alive cannot remove listeners, so the view's current
        // one is used instead.
        ViewTreeObserver vto
                = observer.isAlive() ? observer : view.getViewTreeObserver();
        vto.removeOnPreDrawListener(this);
        view.removeOnAttachStateChangeListener(this);
    }

    @Override
    public boolean onPreDraw() {
        // Removed before running so the action happens once. Returning true lets this frame draw.
        detach();
        action.run();
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        observer = v.getViewTreeObserver();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // If the view leaves the window before drawing, the action never runs.
        detach();
    }
}
