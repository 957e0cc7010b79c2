/*
 * Wipes every entry in the private ServerPrefs store, not only the URL and credential keys, then
 * runs the callback.
 */
package app.ads2

import kotlinx.coroutines.Dispatchers
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.withContext

suspend fun clearServer(
    callback: () -> Unit,
    activity: AppCompatActivity
) {
    withContext(Dispatchers.IO) {
        activity.getSharedPreferences("ServerPrefs", Context.MODE_PRIVATE).edit()
    }.clear().apply()
    callback.invoke()
}
