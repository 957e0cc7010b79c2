/*
 * Reads one float preference on Dispatchers.IO and calls the callback with it after withContext
 * returns to the caller's context.
 */
package app.prefs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FloatPrefCoroutine(private val callback: (Float) -> Unit, private val store: PreferencesStore, private val key: String, private val defValue: Float) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val value = withContext(Dispatchers.IO) {
            // A null store.preferences yields defValue.
            store.preferences?.getFloat(key, defValue) ?: defValue
        }
        callback(value)
    }
}
