package app.ads2

import android.content.Context
import da.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun getUrl(
    callback: (String?) -> Unit,
    activity: e.h_2
) {
    val sharedPreferences = withContext(Dispatchers.IO) {
        activity.getSharedPreferences("ServerPrefs", Context.MODE_PRIVATE)
    }
    // Gives null when no URL has been configured or after it has been erased or cleared.
    callback.invoke(sharedPreferences.getString("KeyUrl", null))
}
