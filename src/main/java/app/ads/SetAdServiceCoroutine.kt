package app.ads

import android.content.Context
import e.h_2
import e1.AdServiceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun h_2.setAdServiceCoroutine(
    onAdKeyAddedSuccessfully: () -> Unit,
    service: AdServiceType
) {
    // Uses the same "AdsManager" file and "KeyAdServiceName" key that the read side checks.
    val adsPreferencesEditor = withContext(Dispatchers.IO) {
        (this@setAdServiceCoroutine as Context)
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
    // apply() writes asynchronously, so this callback can run before the value reaches disk.
    onAdKeyAddedSuccessfully.invoke()
}
