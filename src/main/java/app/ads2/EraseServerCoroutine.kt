package app.ads2

import android.content.Context
import da.Dispatchers
import kotlinx.coroutines.withContext

suspend fun eraseServer(
    callback: () -> Unit,
    activity: e.h_2
) {
    // Writing null removes just these two keys and leaves any other entries in the file.
    withContext(Dispatchers.IO) {
        activity.getSharedPreferences("ServerPrefs", Context.MODE_PRIVATE).edit()
    }
            .putString("KeyUrl", null)
            .putString("KeyCredential", null).apply()
    callback.invoke()
}
