// Stand-in for the Audience Network SDK (com.facebook.ads, not served here): the view of a loaded native ad: a plain
// box showing a text label with its placement id.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeAdView extends FrameLayout {

    private NativeAdView(Context context, NativeAd nativeAd) {
        super(context);
        TextView label = new TextView(context);
        label.setText("Ad: " + nativeAd.getPlacementId());
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.DKGRAY);
        label.setBackgroundColor(Color.LTGRAY);
        int height = Math.round(120 * getResources().getDisplayMetrics().density);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public static NativeAdView render(Context context, NativeAd nativeAd) {
        if (!nativeAd.isAdLoaded()) {
            throw new IllegalStateException("The native ad is not loaded");
        }
        return new NativeAdView(context, nativeAd);
    }
}
