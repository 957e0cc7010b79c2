/*
 * Reads a boolean flag under the given key from the same "AdsManager" preferences that hold the ad
 * service name, and passes it to onIsEnable.
 */
package app.ads

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IsAdKeyEnabledCoroutine(
    private val key: String,
    private val onIsEnable: (isEnable: Boolean) -> Unit,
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
    // A key that was never written counts as disabled, so onIsEnable gets false.
    val isEnable = adsPreferences.getBoolean(
        /* key = */
        key,
        /* defValue = */
        false
    )
    onIsEnable(isEnable)
}
}
