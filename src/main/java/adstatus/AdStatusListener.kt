package adstatus

import base.BaseSplashActivity

/**
 * The onComplete of the ad setup: status 1 or 2 → onAdConfigSuccess, 3 (no remote-config instance)
 * → onAdConfigFailed, on the splash screen's UI thread.
 */
class AdStatusListener(private val activity: BaseSplashActivity) : (Int) -> Unit {
    override fun invoke(status: Int) = onStatus(status)

    fun onStatus(status: Int) {
        // Both handlers touch the activity, so they are posted to the UI thread.
        activity.runOnUiThread {
            // Any status other than 3 counts as success, not only 1 and 2.
            if (status == 3) activity.onAdConfigFailed() else activity.onAdConfigSuccess()
        }
    }
}
