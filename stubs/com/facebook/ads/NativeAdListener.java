// Stand-in for the Audience Network SDK (com.facebook.ads, not served here): an AdListener for native ads, which also
// hear when their media is downloaded.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
