package ui.scroll;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The nested scroll dispatch: the caller's offset array tells how far the parent moved the view. */
@RunWith(RobolectricTestRunner.class)
public class NestedScrollHelperTest {

    @Test
    public void offsetDispatchFillsTheCallersOffsetWithTheViewsMove() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A parent that takes the unconsumed scroll by moving the view up by it
        FrameLayout parent = new FrameLayout(activity) {
            @Override
            public boolean onStartNestedScroll(View child, View target, int axes) {
                return true;
            }

            @Override
            public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
                // dyUnconsumed 30 moves the view's top to -30, the move the helper must report in
                // offset.
                target.offsetTopAndBottom(-dyUnconsumed);
            }
        };
        View view = new View(activity);
        parent.addView(view, 100, 100);
        activity.setContentView(parent);

        NestedScrollHelper helper = new NestedScrollHelper(view);
        helper.enabled = true;
        assertTrue(helper.startNestedScroll(View.SCROLL_AXIS_VERTICAL, 0));
        int[] offset = new int[2];
        int[] consumed = new int[2];
        // Expects offset {0, -30} from that 30 px upward move and consumed {0, 30}, all of the
        // unconsumed dy.
        helper.dispatchNestedScrollOffset(0, 10, 0, 30, offset, 0, consumed);
        assertArrayEquals(new int[]{0, -30}, offset);
        assertArrayEquals(new int[]{0, 30}, consumed);
    }
}
