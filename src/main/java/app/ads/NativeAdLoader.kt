package app.ads

import android.view.View
import android.widget.RelativeLayout
import app.ads.AdsManager.AdSourceType
import config.NativeAdConfig
import model.AdDisplayInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Chooses between the custom square and the FAN square for one placement, based on config.mode and
 * what the repository returns for config.name.
 */
internal class NativeAdLoader(private val manager: AdsManager, private val config: NativeAdConfig, private val layout: RelativeLayout) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val adResponse = withContext(Dispatchers.IO) { manager.adRepository.getAd(config.key) }
        // A missing response yields empty ids, so the FAN path still gets an
        // AdDisplayInfo.
        val adId = adResponse?.adCode ?: ""
        val placementId = adResponse?.adValue ?: ""
        val adInfo = AdDisplayInfo(adId, placementId)
        when (config.mode) {
            // In CUSTOM mode there is no FAN fallback: a null response hides the layout entirely.
            AdSourceType.CUSTOM -> adResponse?.let { manager.loadCustomNative(layout, it, adInfo, config) } ?: layout.setVisibility(View.GONE)
            AdSourceType.SYSTEM -> {
                // The custom ad is only used when a client exists and the policy allows it; otherwise FAN is shown
                val okToAdvertise = withContext(Dispatchers.IO) { manager.adPolicy.isAdAllowed(adResponse) }
                // All three conditions must hold; a null response or a refused policy falls
                // through to FAN even when a client exists.
                if (manager.serverClient != null && adResponse != null && okToAdvertise)
                    manager.loadCustomNative(layout, adResponse, adInfo, config)
                else
                    manager.loadFacebookNative(layout, adInfo, config)
            }
            else -> manager.loadFacebookNative(layout, adInfo, config)
        }
    }
}
