/*
 * Saves a server URL and credential string under KeyUrl and KeyCredential in the private
 * ServerPrefs store, where the getter coroutines read them back.
 */
package app.ads2

import kotlinx.coroutines.Dispatchers
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * urlRef.element is read only when the coroutine runs, so the latest value put in the reference is
 * stored.
 */
private suspend fun configureServer(
    urlRef: ObjectRef<String>,
    credential: String,
    callback: () -> Unit,
    activity: AppCompatActivity
) {
    withContext(Dispatchers.IO) {
        activity.getSharedPreferences("ServerPrefs", Context.MODE_PRIVATE).edit()
    }.putString("KeyUrl", urlRef.element)
            .putString("KeyCredential", credential).apply()
    // apply() queues the disk write, so the callback may run before it finishes.
    callback.invoke()
}

/** Launch form of [configureServer]: `scope.launch(block = ConfigureServerCoroutine(urlRef, credential, callback, activity))`. */
class ConfigureServerCoroutine(
    private val urlRef: ObjectRef<String>,
    private val credential: String,
    private val callback: () -> Unit,
    private val activity: AppCompatActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = configureServer(urlRef, credential, callback, activity)
}
