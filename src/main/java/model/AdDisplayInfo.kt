package model

/** The ids an ad is shown under: the server ad's code and the placement id. */
data class AdDisplayInfo(@JvmField val adId: String, @JvmField val placementId: String)
