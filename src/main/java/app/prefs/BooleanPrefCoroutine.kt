package app.prefs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PreferencesStore.BooleanPrefCoroutine(callback: (Boolean) -> Unit, key: String, defValue: Boolean): Unit {
    val value = withContext(Dispatchers.IO) {
        // With no preferences opened yet, the default is returned.
        this@BooleanPrefCoroutine.preferences?.getBoolean(key, defValue) ?: defValue
    }
    // The callback runs back on the caller's context, not on the IO dispatcher.
    callback(value)
}
