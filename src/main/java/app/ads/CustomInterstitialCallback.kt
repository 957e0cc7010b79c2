package app.ads

import config.InterstitialAdConfig
import enums.AdFrequency
import model.AdConfig
import model.AdDisplayInfo

/**
 * Handles the custom interstitial's load result: on failure in SYSTEM mode (unless the ad is
 * ALWAYS) the placement falls back to a paid interstitial.
 */
class CustomInterstitialCallback(
    private val interstitialConfig: InterstitialAdConfig,
    private val adConfig: AdConfig,
    private val adInfo: AdDisplayInfo,
    private val manager: AdsManager
) : (Boolean) -> Unit {

    override fun invoke(loaded: Boolean) {
        // Returns on success, outside SYSTEM mode, or for ALWAYS ads; in those cases the custom
        // controller stays registered.
        if (loaded || interstitialConfig.mode != AdsManager.AdSourceType.SYSTEM || adConfig.frequency == AdFrequency.ALWAYS) return
        // The failed custom controller is dropped so showAd looks for the paid ad under this tag.
        manager.adControllers.remove(interstitialConfig.tag)
        // The config is changed in place and stays PAID afterward.
        interstitialConfig.mode = AdsManager.AdSourceType.PAID
        manager.loadFacebookInterstitial(adInfo, interstitialConfig)
    }
}
