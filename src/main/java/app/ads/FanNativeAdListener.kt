/*
 * Handles load callbacks for one FAN native ad shown inside a container. On success, it renders
 * the ad into fanLayout, records the load with the ad policy and swaps the progress bar for the
 * ad. On failure, a SYSTEM config is retried as CUSTOM, while any other mode hides the container.
 */
package app.ads

import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import app.ads.AdsManager.AdSourceType
import config.NativeAdConfig
import model.AdDisplayInfo
import com.cymelio.R
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeAdView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FanNativeAdListener(
    private val config: NativeAdConfig,
    private val adInfo: AdDisplayInfo,
    private val manager: AdsManager,
    private val container: RelativeLayout,
    private val nativeAd: NativeAd,
    private val fanLayout: RelativeLayout
) : NativeAdListener {

    override fun onMediaDownloaded(ad: Ad) {
    }

    override fun onAdLoaded(ad: Ad) {
        val nativeAdView = NativeAdView.render(manager.activity, nativeAd)
        fanLayout.addView(nativeAdView)
        // The load is recorded on the IO dispatcher within the activity's lifecycle scope, so the
        // UI updates below do not wait for it.
        manager.activity.lifecycleScope.launch {
            withContext(Dispatchers.IO) { manager.adPolicy.recordLoad(adInfo) }
        }
        container.findViewById<ProgressBar>(R.id.amProgress).visibility = View.GONE
        fanLayout.setVisibility(View.VISIBLE)
    }

    override fun onAdClicked(ad: Ad) {
    }

    override fun onError(ad: Ad, adError: AdError) {
        if (config.mode == AdSourceType.SYSTEM) {
            "Failed to load FAN native ad [${adInfo.adId}][${config.tag}]. A custom ad will be displayed instead, if posible. Error: ${adError.errorMessage}"
            // The mode is changed before configureNative, so the retry runs with CUSTOM rather
            // than SYSTEM, and a second error takes the hide branch.
            config.mode = AdSourceType.CUSTOM
            manager.configureNative(config)
        } else {
            "Failed to load FAN native ad [${adInfo.adId}][${config.tag}]: ${adError.errorMessage}"
            // Hides the whole container, including the progress bar.
            container.setVisibility(View.GONE)
        }
    }

    override fun onLoggingImpression(ad: Ad) {
    }
}
