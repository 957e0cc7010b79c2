package ads

/** The same task under the name ListEmoteMenuActivity uses: loads the screen's banners. */
typealias LoadAdsRunnable = LoadBannerRunnable
