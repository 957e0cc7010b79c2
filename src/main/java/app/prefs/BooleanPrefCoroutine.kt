/*
 * Reads one boolean preference on Dispatchers.IO, then passes it to the callback in the calling
 * coroutine's context once withContext returns.
 */
package app.prefs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BooleanPrefCoroutine(private val callback: (Boolean) -> Unit, private val store: PreferencesStore, private val key: String, private val defValue: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val value = withContext(Dispatchers.IO) {
            // If store.preferences is null, defValue is returned instead.
            store.preferences?.getBoolean(key, defValue) ?: defValue
        }
        callback(value)
    }
}
