/*
 * A one-argument Kotlin-style function that builds a new GradientDrawable from an AdContainerLook,
 * sets it as the held view's background, and then runs the held callback, so the callback sees the
 * new background already in place.
 */
package app.ads3;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import app.model.AdContainerLook;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** AdContainerLookApplier
 *
 * <p>
 * Applies the container's background color and stroke, then runs the callback.
 * </p>
 *
 */
public final class AdContainerLookApplier extends Lambda<Unit> implements Function1<AdContainerLook, Unit>  {
    public final View view;
    public final Function0<Unit> callback;

    public AdContainerLookApplier(View view, Function0 callback) {
        super(1);
        this.view = view;
        this.callback = callback;
    }

    @Override
    public Unit invoke(AdContainerLook look) {
        GradientDrawable background = new GradientDrawable();
        Integer bg = look.backgroundColor;
            if (bg != null) background.setColor(ColorStateList.valueOf(bg));

            if (look.strokeColor != null) {
                    Integer strokeWidth = look.strokeWidth;
                    // Stroke width is in pixels and falls back to 2 when it is unset. A look with
                    // a stroke color but a null width gets a 2px border, and a null stroke color
                    // skips the border whatever the width.
                    int width = strokeWidth == null ? 2 : strokeWidth;
                    background.setStroke(width, look.strokeColor);

            }
            view.setBackground(background); callback.invoke(); return Unit.INSTANCE;
    }
}
