package app.ads2

import android.content.Context
import da.Dispatchers
import kotlinx.coroutines.withContext

suspend fun clearServer(
    callback: () -> Unit,
    activity: e.h_2
) {
    withContext(Dispatchers.IO) {
        activity.getSharedPreferences("ServerPrefs", Context.MODE_PRIVATE).edit()
    }.clear().apply()
    callback.invoke()
}
