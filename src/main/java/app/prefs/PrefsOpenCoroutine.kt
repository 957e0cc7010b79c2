/*
 * Opens the named SharedPreferences on Dispatchers.IO and saves the instance in store.preferences,
 * which the boolean and float readers query.
 */
package app.prefs

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PrefsOpenCoroutine(private val store: PreferencesStore, private val context: Context, private val name: String?, private val mode: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The assignment runs after withContext returns, in the caller's context.
        store.preferences = withContext(Dispatchers.IO) {
            context.getSharedPreferences(name, mode)
        }
    }
}
