package app.ads2

import android.content.Context
import da.Dispatchers
import kotlinx.coroutines.withContext
import x9.ObjectRef

private suspend fun configureServer(
    urlRef: ObjectRef<String>,
    credential: String,
    callback: () -> Unit,
    activity: e.h_2
) {
    // Only loading the preferences runs on IO; the writes are queued with apply() and are not
    // awaited.
    withContext(Dispatchers.IO) {
        activity.getSharedPreferences("ServerPrefs", Context.MODE_PRIVATE).edit()
    }.putString("KeyUrl", urlRef.element)
            .putString("KeyCredential", credential).apply()
    callback.invoke()
}
