/*
 * Prepares ads on an activity. If the repository holds a "SPLASH" ad config, a custom interstitial
 * splash ad is built inside AdsManager and loaded. Its listener and its load callback share one
 * onComplete, built from onFinishedTask through ServiceResultCallback. Without that config,
 * serviceName is mapped to an AdServiceType and stored through setAdServiceCoroutine, with
 * FallbackTask wrapping onFinishedTask as the completion. PrepareAdKeysCoroutine wraps the same
 * call so it can be passed to launch.
 */
package app.ads

import androidx.lifecycle.lifecycleScope
import repository.AdRepository
import com.cymelio.R
import androidx.appcompat.app.AppCompatActivity
import model.AdServiceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ads.CustomInterstitialAd

suspend fun AppCompatActivity.prepareAdKeysCoroutine(
    serviceName: String,
    onFinishedTask: (Int) -> Unit
) {
    // The repository lookup runs on the IO dispatcher; a null result selects the fallback branch
    // below.
    val splashAdConfig = withContext(Dispatchers.IO) {
        AdRepository
            .getInstance(context = this@prepareAdKeysCoroutine)
            .getAd("SPLASH")
    }

    if (splashAdConfig != null) {
        AdsManager(activity = this) { adsManager ->
            val onComplete = ServiceResultCallback(onFinishedTask, this, serviceName) as (Boolean) -> Unit
            val splashAd = CustomInterstitialAd(
                /* activity = */
                adsManager.activity,
                /* listener = */
                AdDismissListener(adsManager, splashAdConfig, onComplete),
                /* serverClient = */
                adsManager.serverClient
            ).apply {
                layoutRes = R.layout.layout_custom_ad_splash
                dialogStyle = 2
            }
            splashAd.load(splashAdConfig, SplashAdCallback(splashAd, onComplete) as (Boolean) -> Unit)
        }

        return
    } else {
        // Only the exact string "fan" selects FACEBOOK_AUDIENCE_NETWORK; any other name, including
        // an empty one, stores UNAVAILABLE.
        val serviceType = if (serviceName == "fan") {
            AdServiceType.FACEBOOK_AUDIENCE_NETWORK
        } else {
            AdServiceType.UNAVAILABLE
        }
        val logInfo = "Service type -> $serviceType"

        val onAdServiceSet = FallbackTask(onFinishedTask) as () -> Unit
        // The preference write is launched in the activity's lifecycleScope rather than awaited,
        // so this function can return before FallbackTask runs.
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

/** Launch form of [prepareAdKeysCoroutine]: `scope.launch(block = PrepareAdKeysCoroutine(activity, serviceName, onFinishedTask))`. */
class PrepareAdKeysCoroutine(
    private val activity: AppCompatActivity,
    private val serviceName: String,
    private val onFinishedTask: (Int) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.prepareAdKeysCoroutine(serviceName, onFinishedTask)
}
