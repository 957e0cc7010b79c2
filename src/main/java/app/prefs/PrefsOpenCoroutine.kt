package app.prefs

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Opening the preferences runs on the IO dispatcher; the result is stored only after it returns.
 */
internal suspend fun PreferencesStore.PrefsOpenCoroutine(context: Context, name: String?, mode: Int): Unit {
    this.preferences = withContext(Dispatchers.IO) {
        context.getSharedPreferences(name, mode)
    }
}
