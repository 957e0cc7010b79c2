package app.ads

import androidx.lifecycle.lifecycleScope
import c1.AdRepository
import com.cymelio.R
import e.h_2
import e1.AdServiceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ads.InterstitialAd2

suspend fun h_2.prepareAdKeysCoroutine(
    serviceName: String,
    onFinishedTask: (Int) -> Unit
) {
    // The repository lookup runs on IO; a null splash config means no splash ad is shown.
    val splashAdConfig = withContext(Dispatchers.IO) {
        AdRepository
            .getInstance(context = this@prepareAdKeysCoroutine)
            .getAdConfig("SPLASH")
    }

    if (splashAdConfig != null) {
        // With a splash config, the ad is loaded and onFinishedTask is left to the completion
        // callback; the stored service is not updated on this path.
        BusinessService(activity = this) { businessService ->
            val onComplete = SplashAdCompletion(onFinishedTask, this, serviceName)
            val splashAd = InterstitialAd2(
                /* activity = */
                businessService.activity,
                /* listener = */
                SplashAdListener(businessService, splashAdConfig),
                /* adLoader = */
                businessService.adLoader
            ).apply {
                layoutRes = R.layout.layout_custom_ad_splash
                dialogStyle = 2
            }
            splashAd.load(splashAdConfig, SplashAdLoadCallback(splashAd, onComplete))
        }

        return
    } else {
        // Only the exact string "fan" selects Facebook Audience Network; any other name stores
        // UNAVAILABLE.
        val serviceType = if (serviceName == "fan") {
            AdServiceType.FACEBOOK_AUDIENCE_NETWORK
        } else {
            AdServiceType.UNAVAILABLE
        }
        val logInfo = "Service type -> $serviceType"

        val onAdServiceSet = AdServiceSetCallback(onFinishedTask)
        // Launched in the lifecycle scope, so the save is dropped if that lifecycle is destroyed
        // first.
        lifecycleScope.launch {
            setAdServiceCoroutine(
                /* onAdKeyAddedSuccessfully = */
                onAdServiceSet,
                /* service = */
                serviceType
            )
        }
    }
}
