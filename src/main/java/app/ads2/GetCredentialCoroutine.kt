package app.ads2

import android.content.Context
import da.Dispatchers
import kotlinx.coroutines.withContext
import model.AppCredential
import p8.Gson

private suspend fun getCredential(
    gson: Gson,
    callback: (AppCredential?) -> Unit,
    activity: e.h_2
) {
    // If no credential is stored, or the stored JSON cannot be parsed, the callback gets null.
    val sharedPreferences = withContext(Dispatchers.IO) {
        activity.getSharedPreferences("ServerPrefs", Context.MODE_PRIVATE)
    }
    // The credential is stored as JSON text under "KeyCredential".
    val json = sharedPreferences.getString("KeyCredential", null)
    var credential: AppCredential? = null
    if (json != null) {
        try {
            credential = gson.fromJson(json, AppCredential::class.java)
        } catch (e: Exception) {
            // an unreadable stored credential is treated as missing
        }
    }
    callback.invoke(credential)
}
