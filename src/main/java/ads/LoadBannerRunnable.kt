package ads

import base.BaseActivity

/** Posted by a screen once its views are up: loads the screen's banners. */
class LoadBannerRunnable(private val activity: BaseActivity) : Runnable {
    override fun run() {
        // The activity is held until the posted task runs.
        activity.loadBanners()
    }
}
