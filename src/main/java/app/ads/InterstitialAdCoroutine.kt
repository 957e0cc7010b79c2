/*
 * Loads an interstitial for one configured slot. It first fetches that slot's ad config from the
 * repository on the IO dispatcher, then wraps the config's code and value into an AdDisplayInfo.
 * The config's mode picks the source: SYSTEM checks the ad policy on IO and falls back to
 * Facebook, CUSTOM loads a custom interstitial, and any other mode loads Facebook.
 */
package app.ads

import config.InterstitialAdConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.AdConfig
import model.AdDisplayInfo

/**
 * Executes a coroutine for ad loading.
 * @property adsManager An instance of the [AdsManager] class.
 * @property interstitialConfig The [InterstitialAdConfig] instance.
 */
class InterstitialAdCoroutine(
    private val adsManager: AdsManager,
    private val interstitialConfig: InterstitialAdConfig
) : suspend (CoroutineScope) -> Unit {
    class InterstitialAdFetch(
        private val adsManager: AdsManager,
        private val interstitialConfig: InterstitialAdConfig
    ) {
        operator fun invoke() =
            adsManager.adRepository.getAd(interstitialConfig.key)
    }

    class CustomInterstitialCheck(
        private val adsManager: AdsManager,
        private val adConfig: AdConfig?
    ) {
        /**
         * Takes a nullable config, so the policy check runs even when the fetch found nothing.
         */
        operator fun invoke() =
            adsManager.adPolicy.isAdAllowed(adConfig)
    }

    override suspend fun invoke(scope: CoroutineScope) {
        val adConfig = withContext(Dispatchers.IO) {
            InterstitialAdFetch(
                adsManager,
                interstitialConfig
            )()
        }

        // With no config, both fields become empty strings, so the Facebook path still gets an
        // AdDisplayInfo.
        val adUnit = AdDisplayInfo(
            adConfig?.adCode ?: "", adConfig?.adValue ?: ""
        )

        when (interstitialConfig.mode) {
            AdsManager.AdSourceType.SYSTEM -> {

                val checkCustom = withContext(Dispatchers.IO) {
                    CustomInterstitialCheck(adsManager, adConfig)()
                }

                // A custom ad is used only when a client exists, a config was found and the policy
                // allows it. Any missing condition falls back to Facebook.
                if (adsManager.serverClient != null && adConfig != null && checkCustom)
                    adsManager.loadCustomInterstitial(
                        adConfig, adUnit, interstitialConfig
                    ) else adsManager.loadFacebookInterstitial(
                    adUnit, interstitialConfig
                )
            }

            AdsManager.AdSourceType.CUSTOM -> {
                // Without a config, CUSTOM mode loads nothing; unlike SYSTEM mode, it has no
                // Facebook fallback.
                if (adConfig != null) {
                    adsManager.loadCustomInterstitial(
                        adConfig, adUnit, interstitialConfig
                    )
                }
            }

            else -> {
                adsManager.loadFacebookInterstitial(
                    adUnit, interstitialConfig
                )
            }
        }
    }
}
