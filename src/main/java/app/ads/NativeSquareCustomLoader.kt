package app.ads

import app.model.AdDisplayInfo
import app.model.AdResponse
import app.types.AdFrequency
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class NativeSquareCustomLoader(
    private val manager: AdsManager,
    private val adInfo: AdDisplayInfo,
    private val adResponse: AdResponse
) {

    /**
     * Every custom impression is recorded; DAILY ads are also recorded separately so the daily cap
     * can be enforced.
     */
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            manager.adPolicy.recordCustomImpression(adInfo)
            if (adResponse.frequency == AdFrequency.DAILY) {
                manager.adPolicy.recordDailyImpression(adInfo)
            }
        }
    }
}
