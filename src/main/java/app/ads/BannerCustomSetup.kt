package app.ads

import enums.AdFrequency
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.AdConfig
import model.AdDisplayInfo

/**
 * Implements the default custom banner ad behavior.
 * @property adsManager An instance of the [AdsManager] class.
 * @property adUnit The [AdDisplayInfo] instance.
 * @property adConfig The [AdConfig] instance.
 */
class BannerCustomSetup(
    private val adsManager: AdsManager,
    private val adUnit: AdDisplayInfo,
    private val adConfig: AdConfig
) : suspend (CoroutineScope) -> Unit {
    /**
     * This records one custom banner impression each time it is invoked. It holds no state between
     * calls, so a new instance can be built for every display.
     */
    class BannerCustomDisplay(
        private val adsManager: AdsManager,
        private val adUnit: AdDisplayInfo,
        private val adConfig: AdConfig
    ) {
        /**
         * Records an impression of a custom banner ad.
         */
        suspend operator fun invoke() {
            adsManager.adPolicy.recordDisplay(adUnit)

            // A daily tally is kept only for ads whose frequency is DAILY. The display itself is
            // recorded for every frequency.
            if (adConfig.frequency == AdFrequency.DAILY)
                adsManager.adPolicy.recordDaily(adUnit)
        }
    }

    /**
     * Records an impression of a custom banner ad.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The policy records run on the IO dispatcher, so a suspended caller on the main thread is
        // not blocked while they are stored.
        withContext(Dispatchers.IO) {
            BannerCustomDisplay(
                adsManager,
                adUnit,
                adConfig
            )()
        }
    }
}
