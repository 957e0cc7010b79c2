package app.prefs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PreferencesStore.FloatPrefCoroutine(callback: (Float) -> Unit, key: String, defValue: Float): Unit {
    val value = withContext(Dispatchers.IO) {
        // With no preferences opened yet, the default is returned.
        this@FloatPrefCoroutine.preferences?.getFloat(key, defValue) ?: defValue
    }
    // The callback runs back on the caller's context, not on the IO dispatcher.
    callback(value)
}
