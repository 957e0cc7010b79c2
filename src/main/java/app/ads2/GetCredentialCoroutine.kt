/*
 * Reads the JSON credential saved under KeyCredential and parses it with Gson into an
 * AppCredential for the callback, which receives null when nothing is stored or parsing throws.
 */
package app.ads2

import kotlinx.coroutines.Dispatchers
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import model.AppCredential
import com.google.gson.Gson

private suspend fun getCredential(
    gson: Gson,
    callback: (AppCredential?) -> Unit,
    activity: AppCompatActivity
) {
    // Only opening the preferences runs on the IO dispatcher; the read and parse that follow run
    // on the caller's dispatcher.
    val sharedPreferences = withContext(Dispatchers.IO) {
        activity.getSharedPreferences("ServerPrefs", Context.MODE_PRIVATE)
    }
    val json = sharedPreferences.getString("KeyCredential", null)
    var credential: AppCredential? = null
    if (json != null) {
        try {
            credential = gson.fromJson(json, AppCredential::class.java)
        } catch (e: Exception) {
            // an unreadable stored credential is treated as missing
        }
    }
    // The callback is invoked exactly once, with either the parsed credential or null.
    callback.invoke(credential)
}

/** Launch form of [getCredential]: `scope.launch(block = GetCredentialCoroutine(gson, callback, activity))`. */
class GetCredentialCoroutine(
    private val gson: Gson,
    private val callback: (AppCredential?) -> Unit,
    private val activity: AppCompatActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = getCredential(gson, callback, activity)
}
