package app.ads

import android.content.Context
import e.h_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reports whether the boolean flag under key is set; a missing key reads as false.
 */
suspend fun isAdKeyEnabledCoroutine(
    key: String,
    onIsEnable: (isEnable: Boolean) -> Unit,
    context: h_2
) {
    // Preferences are obtained off the main thread because the first load reads the file.
    val adsPreferences = withContext(Dispatchers.IO) {
        (context as Context)
            .getSharedPreferences(
                /* name = */
                "AdsManager",
                /* mode = */
                Context.MODE_PRIVATE
            )
    }
    val isEnable = adsPreferences.getBoolean(
        /* key = */
        key,
        /* defValue = */
        false
    )
    onIsEnable(isEnable)
}
