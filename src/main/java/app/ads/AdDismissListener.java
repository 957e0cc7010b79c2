package app.ads;

import ads.CustomInterstitialAd;
import app.ads2.ServerClient;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.AdConfig;

/**
 * Reports true to onComplete when the ad is dismissed. When it is shown, reports the slot to
 * serverClient if one is set.
 */
public final class AdDismissListener implements CustomInterstitialAd.InterstitialListener {
    public final AdConfig adSlot;
    public final AdsManager host;
    public final Function1<? super Boolean, Unit> onComplete;

    public AdDismissListener(AdsManager adsManager, AdConfig adSlot, Function1<? super Boolean, Unit> onComplete) {
        this.host = adsManager;
        this.adSlot = adSlot;
        this.onComplete = onComplete;
    }

    @Override // ads.CustomInterstitialAd.InterstitialListener
    public void onDismiss() {
        this.onComplete.invoke(Boolean.TRUE);
    }

    @Override // ads.CustomInterstitialAd.InterstitialListener
    public void onShow() {
        ServerClient adClient = this.host.serverClient;
        if (adClient != null) {
            adClient.sendImpressionEvent(this.adSlot);
        }
    }
}
