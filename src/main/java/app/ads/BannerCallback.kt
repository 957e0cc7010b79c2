package app.ads

import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import com.cymelio.R
import config.BannerAdConfig
import enums.AdFrequency
import kotlinx.coroutines.launch
import model.AdConfig
import model.AdDisplayInfo

/**
 * Handles the custom banner's load result: shows it and records the impression, or falls back
 * to a paid banner in SYSTEM mode (unless the ad is ALWAYS), else hides the container.
 */
class BannerCallback(
    private val manager: AdsManager,
    private val adConfig: AdConfig,
    private val container: RelativeLayout,
    private val adInfo: AdDisplayInfo,
    private val bannerConfig: BannerAdConfig
) : (View?) -> Unit {

    override fun invoke(view: View?) = onResult(view)

    fun onResult(view: View?) {
        // A loaded view is counted as an impression and shown in place of the progress bar.
        if (view != null) {
            manager.serverClient?.sendImpressionEvent(adConfig)
            manager.activity.lifecycleScope.launch(block = BannerCustomSetup(manager, adInfo, adConfig))
            container.findViewById<ProgressBar>(R.id.amProgress).visibility = View.GONE
            container.addView(view)
        } else if (bannerConfig.mode != AdsManager.AdSourceType.SYSTEM || adConfig.frequency == AdFrequency.ALWAYS) {
            // Outside SYSTEM mode, or for an ALWAYS ad, there is no fallback: the banner is
            // hidden.
            container.visibility = View.GONE
        } else {
            // The mode is switched before the retry so configureBannerAd takes the paid path and
            // does not try the custom banner again.
            bannerConfig.mode = AdsManager.AdSourceType.PAID
            manager.configureBannerAd(bannerConfig)
        }
    }
}
