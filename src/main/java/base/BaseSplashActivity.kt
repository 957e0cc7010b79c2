package base

import androidx.appcompat.app.AppCompatActivity
import app.model.AdContainerLook

/** Base of the start screen: the ad setup (AdStatusListener) reports back through these. */
abstract class BaseSplashActivity : AppCompatActivity() {
    /** The look of the splash ad's container (saved by FirstConfigPrefsSaver). */
    abstract fun getThemeConfig(): AdContainerLook

    /** The ad setup ended with status 1 or 2. */
    abstract fun onAdConfigSuccess()

    /** The ad setup could not run (status 3). */
    abstract fun onAdConfigFailed()
}
