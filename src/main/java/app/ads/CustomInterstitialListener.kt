package app.ads

import androidx.lifecycle.lifecycleScope
import config.InterstitialAdConfig
import enums.AdFrequency
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.AdConfig
import model.AdDisplayInfo
import ads.CustomInterstitialAd

/**
 * Implements an ad event listener for
 * a custom interstitial ad.
 * @property adsManager An instance of the [AdsManager] class.
 * @property adUnit The [AdDisplayInfo] instance.
 * @property adConfig The [AdConfig] instance.
 * @property interstitialConfig The [InterstitialAdConfig] instance.
 */
class CustomInterstitialListener(
    private val adsManager: AdsManager,
    private val adUnit: AdDisplayInfo,
    private val adConfig: AdConfig,
    private val interstitialConfig: InterstitialAdConfig
) : CustomInterstitialAd.InterstitialListener {

    /**
     * This wrapper moves the impression bookkeeping onto the IO dispatcher. The inner class
     * records the display, plus a daily count when the frequency is DAILY.
     */
    class CustomInterstitialDisplayTask(
        private val adsManager: AdsManager,
        private val adUnit: AdDisplayInfo,
        private val adConfig: AdConfig
    ) {
        class CustomInterstitialDisplayInner(
            private val adsManager: AdsManager,
            private val adUnit: AdDisplayInfo,
            private val adConfig: AdConfig
        ) {
            suspend operator fun invoke() {
                adsManager.adPolicy.recordDisplay(adUnit)

                if (adConfig.frequency == AdFrequency.DAILY)
                    adsManager.adPolicy.recordDaily(adUnit)
            }
        }

        suspend operator fun invoke() {
            withContext(Dispatchers.IO) {
                CustomInterstitialDisplayInner(
                    adsManager,
                    adUnit,
                    adConfig
                )()
            }
        }
    }

    /**
     * Triggered when a custom ad is shown.
     */
    override fun onShow() {
        // onShow is not a suspend function, so the records are launched in the activity's scope
        // and the listener returns immediately.
        adsManager.activity.lifecycleScope.launch {
            CustomInterstitialDisplayTask(
                adsManager,
                adUnit,
                adConfig
            )()
        }
    }

    /**
     * Triggered when an interstitial ad is dismissed.
     */
    override fun onDismiss() {
        if (interstitialConfig.reloadOnDismiss) {
            // The old entry for this placement is cleared before the reload, so the slot does not
            // keep pointing at the ad that was just dismissed.
            adsManager.loadedAds.remove(interstitialConfig.tag)

            adsManager.loadCustomInterstitial(
                adConfig, adUnit, interstitialConfig
            )
        }

        // The callback fires on every dismissal with true, whether or not a reload was requested.
        interstitialConfig.callback?.onAdClosed(interstitialConfig.tag, true)
    }
}
