package ui.scroll;

import android.view.View;

/**
 * Typed nested scroll callbacks for an ancestor view. The helper prefers these over the ViewParent
 * methods for every type, so this is the only way a parent receives non-touch scrolls. In
 * onNestedPreScroll the helper zeroes consumed before the call, and the parent writes the
 * distances it took. A true return from onStartNestedScroll makes this parent receive the rest of
 * the gesture until onStopNestedScroll.
 */
public interface NestedScrollCallbacks {

    /**
     * Called by a descendant when nested scrolling is about to begin.
     *
     * @param child the direct child of this parent that contains the target
     * @param target the descendant that wants to nested scroll
     * @param nestedScrollAxes scroll axes supported
     * @param scrollType the type of input which cause this scroll event
     * @return true if this parent accepts the nested scroll
     */
    boolean onStartNestedScroll(View child, View target, int nestedScrollAxes, int scrollType);

    /**
     * Called by a descendant when nested scrolling begins
     *
     * @param child the direct child of this parent that contains the target
     * @param target the descendant that wants to nested scroll
     * @param nestedScrollAxes scroll axes supported
     * @param scrollType the type of input which cause this scroll event
     */
    void onNestedScrollAccepted(
            View child, View target, int nestedScrollAxes, int scrollType);

    /**
     * Called by a descendant when nested scrolling ends
     *
     * @param target the descendant that wants to nested scroll
     * @param scrollType the type of input which cause this scroll event
     */
    void onStopNestedScroll(View target, int scrollType);

    /**
     * Called by a descendant before it scrolls, giving this parent
     * an opportunity to consume part of the scroll first.
     *
     * @param target the descendant that wants to nested scroll
     * @param dx the raw horizontal number of pixels that the descendant
     *           wants to scroll
     * @param dy the raw vertical number of pixels that the descendant
     *           wants to scroll
     * @param consumed output. The horizontal and vertical scroll distances
     *                 consumed by the parent.
     * @param scrollType the type of input which cause this scroll event
     */
    void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int scrollType);

    /**
     * Called by a descendant during a nested scroll.
     *
     * @param target the descendant that wants to nested scroll
     * @param dxConsumed horizontal distance of target scroll which descendant consumed
     * @param dyConsumed vertical distance of target scroll which descendant consumed
     * @param dxUnconsumed horizontal distance of target scroll which descendant not consumed
     * @param dyUnconsumed vertical distance of target scroll which descendant not consumed
     * @param scrollType the type of input which cause this scroll event
     */
    void onNestedScroll(View target, int dxConsumed, int dyConsumed,
            int dxUnconsumed, int dyUnconsumed, int scrollType);

}
