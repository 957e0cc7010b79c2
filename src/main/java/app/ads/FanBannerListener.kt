package app.ads

import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.cymelio.R
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import androidx.lifecycle.lifecycleScope
import config.BannerAdConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.AdDisplayInfo

/**
 * Implements an ad event listener for
 * a Facebook Audience Network banner.
 * @property bannerConfig The [BannerAdConfig] instance.
 * @property adUnit The [AdDisplayInfo] instance.
 * @property adsManager An instance of the [AdsManager] class.
 * @property bannerLayout The [RelativeLayout] instance.
 */
class FanBannerListener(
    private val bannerConfig: BannerAdConfig,
    private val adUnit: AdDisplayInfo,
    private val adsManager: AdsManager,
    private val bannerLayout: RelativeLayout
) : AdListener {

    override fun onAdClicked(ad: Ad?) {}
    override fun onLoggingImpression(ad: Ad?) {}

    /**
     * Triggered when a banner is loaded. Hides
     * the progress bar and records the banner's
     * load.
     */
    override fun onAdLoaded(ad: Ad?) {
        // The spinner inside the banner layout is hidden as soon as the ad has content to show.
        bannerLayout
            .findViewById<ProgressBar>(R.id.amProgress)
            .visibility = View.GONE

        // The load is recorded in the activity's scope, so the callback returns at once and the
        // work follows that scope's lifetime.
        adsManager.activity.lifecycleScope.launch {

            withContext(Dispatchers.IO) {
                adsManager.adPolicy.recordLoad(adUnit)
            }
        }
    }

    /**
     * Called when a Facebook ad could not be
     * loaded. Falls back to a custom ad when
     * the banner came from the system source.
     * @param ad The [Ad] instance.
     * @param e An [AdError] instance.
     */
    override fun onError(ad: Ad?, e: AdError?) {

        // Only a SYSTEM-sourced banner gets a fallback. Once it has switched to CUSTOM, a second
        // failure hides the banner instead of retrying again.
        if (bannerConfig.mode == AdsManager.AdSourceType.SYSTEM) {

            // The failure message is only built here; nothing writes it out.
            val message =
                "Failed to load FAN banner ad [${adUnit.adId}][${bannerConfig.tag}]. " +
                        "A custom ad will be displayed instead, if posible. Error: ${e?.errorMessage}"

            // The source is changed before reconfiguring, so configureBanner builds the custom
            // variant from the same config object. This mutation also makes any later error on
            // this config take the else branch.
            bannerConfig.mode = AdsManager.AdSourceType.CUSTOM
            adsManager.configureBannerAd(bannerConfig)

        } else {
            val message =
                "Failed to load FAN banner ad [${adUnit.adId}][${bannerConfig.tag}]: ${e!!.errorMessage}"

            // Hiding the whole layout also removes the progress bar, which is still visible
            // because onAdLoaded never ran.
            bannerLayout.visibility = View.GONE
        }
    }
}
