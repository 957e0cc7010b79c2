package app.ads

import android.content.Context
import e.h_2
import e1.AdServiceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the stored ad service; only an exact match of FACEBOOK_AUDIENCE_NETWORK's enum name maps
 * to it, anything else, missing included, becomes UNAVAILABLE.
 */
suspend fun h_2.getAdServiceCoroutine(
    onResult: (AdServiceType) -> Unit
) {
    // Opening preferences can touch disk, so it runs on the IO dispatcher.
    val adsPreferences = withContext(Dispatchers.IO) {
        (this@getAdServiceCoroutine as Context)
            .getSharedPreferences(
                /* name = */
                "AdsManager",
                /* mode = */
                Context.MODE_PRIVATE
            )
    }
    val adServiceName = adsPreferences.getString(
        /* key = */
        "KeyAdServiceName",
        /* defValue = */
        "unavailable"
    )
    onResult(if (adServiceName == AdServiceType.FACEBOOK_AUDIENCE_NETWORK.name) {
        AdServiceType.FACEBOOK_AUDIENCE_NETWORK
    } else {
        AdServiceType.UNAVAILABLE
    })
}
