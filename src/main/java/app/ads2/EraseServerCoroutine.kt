/*
 * Removes the stored server URL and credential, leaving any other ServerPrefs entries in place,
 * then runs the callback.
 */
package app.ads2

import kotlinx.coroutines.Dispatchers
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

suspend fun eraseServer(
    callback: () -> Unit,
    activity: AppCompatActivity
) {
    // putString with null removes the key, so later getString calls fall back to their default,
    // which the getters pass as null.
    withContext(Dispatchers.IO) {
        activity.getSharedPreferences("ServerPrefs", Context.MODE_PRIVATE).edit()
    }
            .putString("KeyUrl", null)
            .putString("KeyCredential", null).apply()
    callback.invoke()
}

/** Launch form of [eraseServer]: `scope.launch(block = EraseServerCoroutine(callback, activity))`. */
class EraseServerCoroutine(
    private val callback: () -> Unit,
    private val activity: AppCompatActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = eraseServer(callback, activity)
}
