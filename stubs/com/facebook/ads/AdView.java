// Stand-in for the Audience Network SDK (com.facebook.ads, not served here): a banner. Once loaded it is a plain box
// showing a text label with its placement id.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout implements Ad {

    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public LoadAdConfig.Builder<AdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public void loadAd(LoadAdConfig<AdListener> config) {
        // Unlike the SDK, nothing is requested over the network; a local label stands in for the
        // ad.
        LoadAdConfig.load(this, config.listener, this::showLabel);
    }

    /** Releases the banner: its label goes. */
    public void destroy() {
        removeAllViews();
    }

    private void showLabel() {
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setText("Ad: " + placementId);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.DKGRAY);
        label.setBackgroundColor(Color.LTGRAY);
        int height = Math.round(adSize.getHeight() * getResources().getDisplayMetrics().density);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }
}
