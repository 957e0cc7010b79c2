package app.ads3;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import addesign.AdDesignOption;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * BannerContainerDesign
 *
 * <p>
 * Sets the container's gravity and minimum height from the design option and shows it.
 * </p>
 *
 */
public final class BannerContainerDesign extends Lambda implements Function0 {
    public final AdDesignOption layoutFlags;
    public final RelativeLayout container;
    public final float baseHeightDp;

    public BannerContainerDesign(AdDesignOption layoutFlags, RelativeLayout container, float baseHeightDp) {
        super(0);
        this.layoutFlags = layoutFlags;
        this.container = container;
        this.baseHeightDp = baseHeightDp;
    }

    @Override
    public Object invoke() {
        // When neither flag is set, the gravity is left unchanged.
        if (layoutFlags.top && layoutFlags.bottom) {
            // With both flags set, the content is centred rather than pushed to either edge.
            container.setGravity(Gravity.CENTER_VERTICAL);
        } else if (layoutFlags.top) {
            container.setGravity(Gravity.TOP);
        } else if (layoutFlags.bottom) {
            container.setGravity(Gravity.BOTTOM);
        }

        // Extra 8dp each for top and bottom.
        float spaceForLayoutInDp = layoutFlags.top ? 8f : 0f;
        spaceForLayoutInDp += layoutFlags.bottom ? 8f : 0f;
        float spaceInDp = spaceForLayoutInDp + baseHeightDp;
        // Truncated to whole pixels. For example, top and bottom with baseHeightDp 12 give 28dp,
        // which is 56px at density 2.0.
        int minHeightPx = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, spaceInDp, container
                        .getContext().getResources().getDisplayMetrics());
        // Only a minimum: taller content still makes the container grow.
        container.setMinimumHeight(minHeightPx);
        // Shown only after gravity and height are set, so it never appears with the old layout.
        container.setVisibility(View.VISIBLE);
        return Unit.INSTANCE;
    }
}
