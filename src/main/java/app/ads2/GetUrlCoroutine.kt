/*
 * Passes the URL saved under KeyUrl in ServerPrefs to the callback, or null when none is stored.
 */
package app.ads2

import kotlinx.coroutines.Dispatchers
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

private suspend fun getUrl(
    callback: (String?) -> Unit,
    activity: AppCompatActivity
) {
    val sharedPreferences = withContext(Dispatchers.IO) {
        activity.getSharedPreferences("ServerPrefs", Context.MODE_PRIVATE)
    }
    callback.invoke(sharedPreferences.getString("KeyUrl", null))
}

/** Launch form of [getUrl]: `scope.launch(block = GetUrlCoroutine(callback, activity))`. */
class GetUrlCoroutine(
    private val callback: (String?) -> Any?,
    private val activity: AppCompatActivity
) : suspend (CoroutineScope) -> Unit {
    /**
     * The lambda adapts the class's callback, whose result is Any?, to the Unit-returning type
     * getUrl expects, discarding that result.
     */
    override suspend fun invoke(scope: CoroutineScope) = getUrl({ callback(it) }, activity)
}
