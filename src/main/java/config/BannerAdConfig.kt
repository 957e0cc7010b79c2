package config

import addesign.AdDesignOption
import app.ads.AdsManager

/** A screen's banner placement: server ad code [key], container [design], [tag], ad source [mode]. */
data class BannerAdConfig @JvmOverloads constructor(
    @JvmField val key: String,
    @JvmField val design: AdDesignOption = AdDesignOption(),
    @JvmField val tag: String = "banner",
    @JvmField var mode: AdsManager.AdSourceType = AdsManager.AdSourceType.SYSTEM
)
