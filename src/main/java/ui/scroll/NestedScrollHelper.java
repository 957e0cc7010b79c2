/*
 * Drives the child side of Android nested scrolling for one view. startNestedScroll finds an
 * accepting ancestor and stores it per input type, the dispatch and fling methods forward deltas
 * to that stored ancestor, and stopNestedScroll notifies it and clears it. Type 0 is touch and
 * type 1 is non-touch, matching the androidx ViewCompat constants. Ancestors implementing
 * NestedScrollCallbacks or NestedScrollingParent3 get typed callbacks, while plain ViewParents are
 * reached only for touch. Scroll and fling deltas are forwarded only while enabled is true.
 */
package ui.scroll;

import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import androidx.core.view.NestedScrollingParent3;

public class NestedScrollHelper {
  public final View view;
  public ViewParent touchParent;
  public ViewParent nonTouchParent;
  /**
   * Starts false. While it is false, startNestedScroll finds no new parent, and the dispatch and
   * fling methods return false without calling anything.
   */
  public boolean enabled;
  /**
   * A two-slot scratch array created lazily and used as the consumed output when the caller passes
   * none. It is reused across calls, so its contents last only until the next dispatch.
   */
  public int[] tempConsumed;

  public NestedScrollHelper(View view) {
    this.view = view;
  }

  //Check if a nested scrolling parent is set for the given type
  public boolean hasNestedScrollParent(int type) {
    return getNestedScrollParent(type) != null;
  }

  //get the parent for the given type
  public final ViewParent getNestedScrollParent(int type) {
    switch (type) {
      case 0:
        return touchParent;
      case 1:
        return nonTouchParent;

      default:
        return null;
    }
  }

  //Find an ancestor that accepts the nested scroll and remember it
  public boolean startNestedScroll(int axes, int type) {
    // An already active parent for this type ends the call early, even when enabled is false, so
    // calling start twice does not notify the parent a second time.
    if (hasNestedScrollParent(type)) {
      return true;
    }
    if (enabled) {
      ViewParent parent = view.getParent();
      // child is always the direct child of parent on the path to the view, while target stays the view
      // itself.
      View child = view;
      // Walks outward through the ancestors until one accepts. If none does, the loop ends at the
      // root's null parent and start returns false.
      while (parent != null) {
        View target = view;
        boolean result = false;
        //check if view's parent is scrollable
        if (parent instanceof NestedScrollCallbacks) {
          result = ((NestedScrollCallbacks) parent).onStartNestedScroll(child, target, axes, type);
        } else if (type == 0) {
          // Plain ViewParent offers only the touch form of these methods, so non-touch scrolls
          // skip such ancestors. An AbstractMethodError from an implementation lacking the method
          // is logged and counts as a refusal.
          try {
            result = parent.onStartNestedScroll(child, target, axes);
          } catch (AbstractMethodError e) {
            Log.e("ViewParentCompat", "ViewParent " + parent
                + " does not implement interface " + "method onStartNestedScroll", e);
          }
        }

        //The parent accepted: remember it and notify it
        if (result) {
          if (type == 0) {
            touchParent = parent;
          } else if (type == 1) {
            nonTouchParent = parent;
          }
          if (parent instanceof NestedScrollCallbacks) {
            ((NestedScrollCallbacks) parent).onNestedScrollAccepted(child, target, axes, type);
          } else if (type == 0) {
            try {
              parent.onNestedScrollAccepted(child, target, axes);
            } catch (AbstractMethodError e) {
              Log.e("ViewParentCompat", "ViewParent " + parent
                  + " does not implement interface " + "method onNestedScrollAccepted", e);
            }
          }
          return true;
        }

        // Non-View parents leave child unchanged, so child remains the last View on the path below
        // the next ancestor.
        if (parent instanceof View) {
          child = (View) parent;
        }
        parent = parent.getParent();
      }
    }
    return false;
  }

  public void stopNestedScroll(int type) {
    // Notifies the stored parent, passing the view itself as the target, then clears the slot so a
    // later start searches again. With no stored parent it does nothing.
    ViewParent parent = getNestedScrollParent(type);
    if (parent != null) {
      View child = view;
      if (parent instanceof NestedScrollCallbacks) {
        ((NestedScrollCallbacks) parent).onStopNestedScroll(child, type);
      } else if (type == 0) {
        try {
          parent.onStopNestedScroll(child);
        } catch (AbstractMethodError e) {
          Log.e("ViewParentCompat", "ViewParent " + parent
              + " does not implement interface " + "method onStopNestedScroll", e);
        }
      }

      if (type == 0) {
        touchParent = null;
      } else if (type == 1) {
        nonTouchParent = null;
      }
    }
  }

  //Dispatch nested pre scroll on the view's parent's
  public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow,
      int type) {
    if (enabled) {
      ViewParent parent = getNestedScrollParent(type);
      if (parent == null) {
        return false;
      }

      // A zero delta sends nothing to the parent and reports no consumption, but it still zeroes
      // the window offset.
      if (dx != 0 || dy != 0) {
        int startX = 0;
        int startY = 0;
        if (offsetInWindow != null) {
          // The window position is sampled before and after the callback, so offsetInWindow
          // reports how far the parent's scrolling moved this view. For example, a y of 300 before
          // and 260 after gives a y offset of -40.
          view.getLocationInWindow(offsetInWindow);
          startX = offsetInWindow[0];
          startY = offsetInWindow[1];
        }

        if (consumed == null) {
          if (tempConsumed == null) {
            tempConsumed = new int[2];
          }
          consumed = tempConsumed;
        }
        consumed[0] = 0;
        consumed[1] = 0;

        View child = view;
        if (parent instanceof NestedScrollCallbacks) {
          ((NestedScrollCallbacks) parent).onNestedPreScroll(child, dx, dy, consumed, type);
        } else if (type == 0) {
          try {
            parent.onNestedPreScroll(child, dx, dy, consumed);
          } catch (AbstractMethodError e) {
            Log.e("ViewParentCompat", "ViewParent " + parent
                + " does not implement interface " + "method onNestedPreScroll", e);
          }
        }

        if (offsetInWindow != null) {
          view.getLocationInWindow(offsetInWindow);
          offsetInWindow[0] -= startX;
          offsetInWindow[1] -= startY;
        }

        // True only if the parent took part of the delta on either axis.
        return consumed[0] != 0 || consumed[1] != 0;
      } else if (offsetInWindow != null) {
        offsetInWindow[0] = 0;
        offsetInWindow[1] = 0;
      }
    }
    return false;
  }

  //dispatch Nested scroll on The view's parent's; the offset array receives the view's move
  public void dispatchNestedScrollOffset(int dxConsumed, int dyConsumed, int dxUnconsumed,
      int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
    // Works like dispatchNestedScroll but accepts any input type and a consumed output array, and
    // it drops the boolean result.
    dispatchNestedScrollInternal(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow,
        type, consumed);
  }

  public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
      int dyUnconsumed, int[] offsetInWindow) {
    return dispatchNestedScrollInternal(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
        offsetInWindow, 0, null);
  }

  public final boolean dispatchNestedScrollInternal(int dxConsumed, int dyConsumed,
      int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
    if (enabled) {
      ViewParent parent = getNestedScrollParent(type);
      if (parent == null) {
        return false;
      }

      if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
        int startX = 0;
        int startY = 0;
        if (offsetInWindow != null) {
          view.getLocationInWindow(offsetInWindow);
          startX = offsetInWindow[0];
          startY = offsetInWindow[1];
        }

        // Only the internal scratch array is zeroed. A consumed array passed in by the caller is
        // added to, so callers must clear it themselves.
        if (consumed == null) {
          if (tempConsumed == null) {
            tempConsumed = new int[2];
          }
          consumed = tempConsumed;
          consumed[0] = 0;
          consumed[1] = 0;
        }

        View target = view;
        // NestedScrollingParent3 is checked first, so a parent that also implements
        // NestedScrollCallbacks receives only this call, for either input type.
        boolean withConsumingCallbacks = parent instanceof NestedScrollingParent3;
        if (withConsumingCallbacks) {
          ((NestedScrollingParent3) parent).onNestedScroll(target, dxConsumed, dyConsumed,
              dxUnconsumed, dyUnconsumed, type, consumed);
        } else {
          // Parents that cannot report consumption are assumed to consume everything
          consumed[0] += dxUnconsumed;
          consumed[1] += dyUnconsumed;
          if (parent instanceof NestedScrollCallbacks) {
            ((NestedScrollCallbacks) parent).onNestedScroll(target, dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed, type);
          } else if (type == 0) {
            try {
              parent.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
            } catch (AbstractMethodError e) {
              Log.e("ViewParentCompat", "ViewParent " + parent
                  + " does not implement interface " + "method onNestedScroll", e);
            }
          }
        }

        if (offsetInWindow != null) {
          view.getLocationInWindow(offsetInWindow);
          offsetInWindow[0] -= startX;
          offsetInWindow[1] -= startY;
        }
        // Returns true whenever a nonzero delta reached a parent, whether or not anything was
        // consumed, unlike the pre-scroll dispatch.
        return true;
      } else if (offsetInWindow != null) {
        offsetInWindow[0] = 0;
        offsetInWindow[1] = 0;
      }
    }
    return false;
  }

  public boolean onNestedPreFling(float velocityX, float velocityY) {
    if (enabled) {
      // Flings go only to the touch parent and always through the plain ViewParent method, even
      // for NestedScrollCallbacks parents. A missing method is logged and counts as not consumed.
      ViewParent parent = getNestedScrollParent(0);
      if (parent != null) {
        View target = view;
        try {
          return parent.onNestedPreFling(target, velocityX, velocityY);
        } catch (AbstractMethodError e) {
          Log.e("ViewParentCompat", "ViewParent " + parent
              + " does not implement interface method onNestedPreFling", e);
        }
      }
    }
    return false;
  }

  public boolean onNestedFling(float velocityX, float velocityY, boolean consumed) {
    if (enabled) {
      ViewParent parent = getNestedScrollParent(0);
      if (parent != null) {
        View target = view;
        try {
          // Returns the parent's answer on whether it consumed the fling. It returns false when
          // disabled, when no touch parent is active, or when the method is missing.
          return parent.onNestedFling(target, velocityX, velocityY, consumed);
        } catch (AbstractMethodError e) {
          Log.e("ViewParentCompat", "ViewParent " + parent
              + " does not implement interface method onNestedFling", e);
        }
      }
    }
    return false;
  }
}
