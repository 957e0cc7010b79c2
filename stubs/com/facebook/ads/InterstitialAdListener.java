// Stand-in for the Audience Network SDK (com.facebook.ads, not served here): an AdListener that also hears when an
// interstitial is shown and closed.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
