/*
 * A no-argument Kotlin-style function that gives a RelativeLayout equal padding on all four sides
 * and then makes it visible.
 */
package app.ads3;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NativeContainerPadding extends Lambda implements Function0 {
    public final RelativeLayout container;

    public NativeContainerPadding(RelativeLayout container) {
        super(0);
        this.container = container;
    }

    @Override
    public Object invoke() {
        // 8dp is the spacing.
        Context context = container.getContext();
        // The dp value is multiplied by the screen density and truncated toward zero, so at
        // density 1.33 the 8dp becomes 10.64 and then 10px.
        int paddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                8.0f, context.getResources().getDisplayMetrics());
        container.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        container.setVisibility(View.VISIBLE);
        return Unit.INSTANCE;
    }
}
