// Stand-in for the Audience Network SDK (com.facebook.ads, not served here): a full-screen ad. It shows nothing: show()
// reports displayed, then dismissed, on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private final String placementId;
    private LoadAdConfig<InterstitialAdListener> lastConfig;
    private boolean loaded;
    private boolean invalidated;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public LoadAdConfig.Builder<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public void loadAd(LoadAdConfig<InterstitialAdListener> config) {
        lastConfig = config;
        LoadAdConfig.load(this, config.listener, () -> {
            loaded = true;
            invalidated = false;
        });
    }

    /** Loads again with the last load request (its listener). */
    public void loadAd() {
        if (lastConfig == null) {
            throw new IllegalStateException("loadAd(config) was never called");
        }
        loadAd(lastConfig);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** True once the loaded ad has been shown (it must be loaded again). */
    public boolean isAdInvalidated() {
        return invalidated;
    }

    /** False when no ad is loaded; else the listener hears displayed, then dismissed. */
    public boolean show() {
        // Unlike the SDK, which displays the ad full screen, nothing is shown here.
        if (!loaded || invalidated) {
            return false;
        }
        loaded = false;
        invalidated = true;
        InterstitialAdListener listener = lastConfig.listener;
        if (listener != null) {
            Handler main = new Handler(Looper.getMainLooper());
            main.post(() -> listener.onInterstitialDisplayed(this));
            main.post(() -> listener.onInterstitialDismissed(this));
        }
        return true;
    }
}
