// Stand-in for the Audience Network SDK (com.facebook.ads, not served here): told how a load went; called on the main
// thread.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
