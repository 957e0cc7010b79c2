package app.ads3;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import app.model.AdContainerLook;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** ProgressTracker
 *
 * <p>
 * Applies the container's background color and stroke, then runs the callback.
 * </p>
 *
 */
public final class ProgressTracker extends Lambda<Unit> implements Function1<AdContainerLook, Unit>  {
    public final View view;
    public final Function0<Unit> callback;

    public ProgressTracker(View view, Function0 callback) {
        super(1);
        this.view = view;
        this.callback = callback;
    }

    @Override
    public Unit invoke(AdContainerLook look) {
        GradientDrawable d = new GradientDrawable();
        // Without a background color the drawable has no fill.
        Integer bg = ((AdContainerLook)look).backgroundColor;
            if (bg != null) d.setColor(ColorStateList.valueOf(bg));

            if (((AdContainerLook)look).strokeColor != null) {
                    Integer out = ((AdContainerLook)look).strokeWidth;
                    // The width is in pixels and defaults to 2 when only a stroke color is given.
                    int width = out == null ? 2 : out;
                    d.setStroke(width, ((AdContainerLook)look).strokeColor);

            }
            // The callback runs only after the background is set.
            view.setBackground(d); callback.invoke(); return Unit.INSTANCE;
    }
}
