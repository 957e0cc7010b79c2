// Stand-in for the Audience Network SDK (com.facebook.ads, not served here): a native ad; NativeAdView.render turns a
// loaded one into a view.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {

    private final String placementId;
    private boolean loaded;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public LoadAdConfig.Builder<NativeAdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public void loadAd(LoadAdConfig<NativeAdListener> config) {
        LoadAdConfig.load(this, config.listener, () -> loaded = true);
    }

    public boolean isAdLoaded() {
        return loaded;
    }
}
