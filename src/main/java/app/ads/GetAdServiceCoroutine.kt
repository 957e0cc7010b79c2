/*
 * Reads the ad service name stored in the private "AdsManager" preferences and passes it to
 * onResult as an AdServiceType, after opening the preferences on the IO dispatcher.
 */
package app.ads

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import model.AdServiceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetAdServiceCoroutine(
    private val onResult: (AdServiceType) -> Unit,
    private val context: AppCompatActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    val adsPreferences = withContext(Dispatchers.IO) {
        context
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
    // Only the exact enum name FACEBOOK_AUDIENCE_NETWORK selects that type; a missing key, the
    // "unavailable" default or any other value gives UNAVAILABLE.
    onResult(if (adServiceName == AdServiceType.FACEBOOK_AUDIENCE_NETWORK.name) {
        AdServiceType.FACEBOOK_AUDIENCE_NETWORK
    } else {
        AdServiceType.UNAVAILABLE
    })
}
}
