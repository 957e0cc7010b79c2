/*
 * Records a display of a custom ad with the ad policy on the IO dispatcher. When the ad's
 * frequency is DAILY, it also records a daily entry for the same AdDisplayInfo.
 */
package app.ads

import model.AdDisplayInfo
import model.AdConfig
import enums.AdFrequency
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class NativeSquareCustomLoader(
    private val manager: AdsManager,
    private val adInfo: AdDisplayInfo,
    private val adResponse: AdConfig
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            manager.adPolicy.recordDisplay(adInfo)
            if (adResponse.frequency == AdFrequency.DAILY) {
                manager.adPolicy.recordDaily(adInfo)
            }
        }
    }
}
