// Stand-in for the Audience Network SDK (com.facebook.ads, not served here): the load request
// (ad.buildLoadAdConfig().withAdListener(l).build()) and the plain load every ad makes: on the
// main thread, "No fill" when the placement id is empty, else loaded.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public final class LoadAdConfig<L extends AdListener> {

    final L listener;

    private LoadAdConfig(L listener) {
        this.listener = listener;
    }

    public static final class Builder<L extends AdListener> {
        private L listener;

        Builder() {
        }

        public Builder<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig<L> build() {
            return new LoadAdConfig<>(listener);
        }
    }

    /** Posts the outcome on the main looper; onLoaded runs just before the listener hears onAdLoaded. */
    static void load(Ad ad, AdListener listener, Runnable onLoaded) {
        // Unlike the SDK, no request is made; only a null or empty placement id fails.
        new Handler(Looper.getMainLooper()).post(() -> {
            String placementId = ad.getPlacementId();
            if (placementId == null || placementId.isEmpty()) {
                if (listener != null) {
                    listener.onError(ad, new AdError("No fill"));
                }
                return;
            }
            onLoaded.run();
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }
}
