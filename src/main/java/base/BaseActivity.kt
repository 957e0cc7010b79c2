package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ads.AdsManager
import config.NativeAdConfig
import config.BannerAdConfig
import config.InterstitialAdConfig

/**
 * A screen with ads: creates the AdsManager; once it is ready, [adsManager] is set and the
 * screen's native and interstitial configs are configured, its banners when [loadBanners] runs.
 */
open class BaseActivity(layoutId: Int) : AppCompatActivity(layoutId) {
    @JvmField
    var adsManager: AdsManager? = null
    /**
     * Remembers a loadBanners call made before the manager is ready, so the banners are configured
     * once it arrives.
     */
    private var bannersRequested = false

    open fun getNativeAdConfigs(): List<NativeAdConfig> = emptyList()

    open fun getBannerAdConfigs(): List<BannerAdConfig> = emptyList()

    open fun getInterstitialAdConfigs(): List<InterstitialAdConfig> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdsManager(this) { manager ->
            adsManager = manager
            getNativeAdConfigs().forEach { manager.configureNative(it) }
            getInterstitialAdConfigs().forEach { manager.configureInterstitial(it) }
            // Natives and interstitials are always configured; banners only if loadBanners was
            // called.
            if (bannersRequested) getBannerAdConfigs().forEach { manager.configureBannerAd(it) }
        }
    }

    /** Configures the banners now, or as soon as the AdsManager is ready. */
    fun loadBanners() {
        bannersRequested = true
        // With the manager ready, banners are configured at once; each further call configures
        // them again.
        adsManager?.let { manager -> getBannerAdConfigs().forEach { manager.configureBannerAd(it) } }
    }
}
