package config

import app.ads.AdsManager

/** A screen's native ad placement: server ad code [key], controller [tag], ad source [mode]. */
data class NativeAdConfig @JvmOverloads constructor(
    @JvmField val key: String,
    @JvmField val tag: String = "native",
    @JvmField var mode: AdsManager.AdSourceType = AdsManager.AdSourceType.SYSTEM
)
