package model

import enums.AdFrequency

/** An ad record of the ad server's list, as ConfigureAdsCoroutine builds it. */
data class AdConfig(
    @JvmField val adCode: String,
    @JvmField val code: String,
    @JvmField val adService: String?,
    @JvmField val frequency: AdFrequency?,
    @JvmField val frequencyEach: Int,
    @JvmField val icon: String,
    @JvmField val adValue: String
)
