// Stand-in for the Audience Network SDK (com.facebook.ads, not served here): what every ad (banner, interstitial,
// native) is.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
