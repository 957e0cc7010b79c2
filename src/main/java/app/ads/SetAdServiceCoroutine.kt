/*
 * Saves the chosen AdServiceType's name under "KeyAdServiceName" in the "AdsManager" preferences,
 * the same value GetAdServiceCoroutine reads back, then calls the completion callback.
 * SetAdServiceCoroutine wraps this call for launch.
 */
package app.ads

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import model.AdServiceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AppCompatActivity.setAdServiceCoroutine(
    onAdKeyAddedSuccessfully: () -> Unit,
    service: AdServiceType
) {
    // Only opening the preferences and creating the editor run on the IO dispatcher.
    val adsPreferencesEditor = withContext(Dispatchers.IO) {
        this@setAdServiceCoroutine
            .getSharedPreferences(
                /* name = */
                "AdsManager",
                /* mode = */
                Context.MODE_PRIVATE
            )
            .edit()
    }
    adsPreferencesEditor
        .putString(
            /* key = */
            "KeyAdServiceName",
            /* value = */
            service.name
        )
        .apply()
    // This runs right after apply(), which updates memory at once and writes to disk in the
    // background, so the callback can run before the file is written.
    onAdKeyAddedSuccessfully.invoke()
}

/** Launch form of [setAdServiceCoroutine]: `scope.launch(block = SetAdServiceCoroutine(onSet, activity, service))`. */
class SetAdServiceCoroutine(
    private val onAdKeyAddedSuccessfully: () -> Unit,
    private val activity: AppCompatActivity,
    private val service: AdServiceType
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.setAdServiceCoroutine(onAdKeyAddedSuccessfully, service)
}
