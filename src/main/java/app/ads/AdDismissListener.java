package app.ads;

import ads.InterstitialAd2;
import app.ads2.AdClient;
import config.AdConfig;

/**
 * Finishes the host activity when the ad is dismissed. When it is shown, reports the slot to
 * adLoader if one is set.
 */
public final class AdDismissListener implements InterstitialAd2.InterstitialListener {
    public final AdConfig adSlot;
    public final AdsManager host;

    public AdDismissListener(AdsManager adsManager, AdConfig adSlot) {
        this.host = adsManager;
        this.adSlot = adSlot;
    }

    @Override // ads.InterstitialAd2.InterstitialListener
    public void onDismiss() {
        this.host.activity.finish();
    }

    @Override // ads.InterstitialAd2.InterstitialListener
    public void onShow() {
        AdClient adClient = this.host.adLoader;
        if (adClient != null) {
            adClient.onAdShown(this.adSlot);
        }
    }
}
