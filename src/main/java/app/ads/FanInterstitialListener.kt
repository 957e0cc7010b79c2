package app.ads

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import androidx.lifecycle.lifecycleScope
import config.InterstitialAdConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.AdDisplayInfo

/**
 * Implements an ad event listener for
 * a Facebook Audience Network interstitial.
 * @property adsManager An instance of the [AdsManager] class.
 * @property adUnit The [AdDisplayInfo] instance.
 * @property interstitialConfig The [InterstitialAdConfig] instance.
 * @property interstitialAd The [InterstitialAd] instance.
 */
class FanInterstitialListener(
    private val adsManager: AdsManager,
    private val adUnit: AdDisplayInfo,
    private val interstitialConfig: InterstitialAdConfig,
    private val interstitialAd: InterstitialAd
) : InterstitialAdListener {

    class FanInterstitialDisplayTask(
        private val adsManager: AdsManager,
        private val adUnit: AdDisplayInfo
    ) {
        class FanInterstitialDisplayInner(
            private val adsManager: AdsManager,
            private val adUnit: AdDisplayInfo
        ) {
            suspend operator fun invoke() {
                adsManager.adPolicy.recordLoad(adUnit)
            }
        }

        suspend operator fun invoke() {
            withContext(Dispatchers.IO) {
                FanInterstitialDisplayInner(
                    adsManager,
                    adUnit
                )()
            }
        }
    }

    override fun onAdClicked(ad: Ad) {}
    override fun onAdLoaded(ad: Ad) {}
    override fun onLoggingImpression(ad: Ad) {}

    /**
     * Called when an error is detected for a
     * FAN interstitial ad. A custom interstitial
     * ad will be setup instead, if possible.
     * @param ad The [Ad] instance.
     * @param adError The [AdError] instance.
     */
    override fun onError(ad: Ad, adError: AdError) {

        // Only a SYSTEM-sourced interstitial falls back to a custom one. A failure after switching
        // to CUSTOM just builds the message and stops there.
        if (interstitialConfig.mode == AdsManager.AdSourceType.SYSTEM) {

            // The failure message is only built here; nothing writes it out.
            val message =
                "Failed to load FAN interstitial ad [${adUnit.adId}][${interstitialConfig.tag}]. " +
                        "A custom ad will be displayed instead, if posible. Error: ${adError.errorMessage}"

            // The source is set before reconfiguring, so configureInterstitial takes the custom
            // path. Later errors on this config then go to the else branch.
            interstitialConfig.mode = AdsManager.AdSourceType.CUSTOM
            adsManager.configureInterstitial(interstitialConfig)

        } else {
            val message =
                "Failed to load FAN interstitial ad [${adUnit.adId}]" +
                        "[${interstitialConfig.tag}]: ${adError.errorMessage}"
        }
    }

    /**
     * Triggered when an interstitial ad is dismissed.
     * @param ad The [Ad] instance.
     */
    override fun onInterstitialDismissed(ad: Ad) {
        // The same Facebook ad object is reused for the reload, and this listener stays attached
        // to it.
        if (interstitialConfig.reloadOnDismiss) interstitialAd.loadAd()

        // The callback is reported after any reload starts, and it fires whether or not a reload
        // was requested.
        interstitialConfig.callback?.onAdClosed(interstitialConfig.tag, true)
    }

    /**
     * Triggered when an interstitial ad is shown.
     * @param ad The [Ad] instance.
     */
    override fun onInterstitialDisplayed(ad: Ad) {
        // The record is launched in the activity's scope because this SDK callback cannot suspend.
        // The task itself then switches to the IO dispatcher.
        adsManager.activity.lifecycleScope.launch {
            FanInterstitialDisplayTask(
                adsManager,
                adUnit
            )()
        }
    }
}
