package repository

import android.content.Context
import app.ads.AdsListAction
import model.AdConfig

/** The ad server's ads list, kept in memory and shared by every screen. */
class AdRepository private constructor() {
    @Volatile
    var ads: List<AdConfig> = emptyList()
        private set

    /** Replaces the list (or appends to it when [append] is true). */
    @Synchronized
    fun updateAds(append: Boolean, action: AdsListAction) {
        // Always a new list, so a reader holding the old one never sees it change; @Synchronized
        // stops two updates from losing one.
        ads = if (append) ads + action.ads else action.ads.toList()
    }

    /** The ad whose adCode is [adCode], or null. */
    fun getAd(adCode: String): AdConfig? = ads.firstOrNull { it.adCode == adCode }

    companion object {
        private val instance = AdRepository()

        @JvmStatic
        fun getInstance(context: Context): AdRepository = instance
    }
}
