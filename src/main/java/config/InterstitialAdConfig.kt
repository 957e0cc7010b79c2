package config

import app.ads.AdsManager
import callback.AdCallback

/**
 * A screen's interstitial placement: server ad code [key], the [tag] the screen passes to showAd,
 * ad source [mode], the screen's [callback] and whether a new ad loads after a dismissal.
 */
data class InterstitialAdConfig @JvmOverloads constructor(
    @JvmField val key: String,
    @JvmField val tag: String = "interstitial",
    @JvmField var mode: AdsManager.AdSourceType = AdsManager.AdSourceType.SYSTEM,
    @JvmField val callback: AdCallback? = null,
    @JvmField val reloadOnDismiss: Boolean = true
)
