/*
 * Writes an AdContainerLook into the "AdsManager" preferences under the same string keys that
 * AdContainerLookLoader reads, then calls onDone. Only obtaining the editor runs on the IO
 * dispatcher.
 */
package app.ads

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.model.AdContainerLook
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FirstConfigPrefsSaver(
    private val onDone: () -> Unit,
    private val context: AppCompatActivity,
    private val config: AdContainerLook
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(withContext(Dispatchers.IO) { context.getSharedPreferences("AdsManager", Context.MODE_PRIVATE).edit() }) {
            // A null property is written as null, which removes the key, so the loader reads it
            // back as null.
            putString("KeyAdBgColor", config.backgroundColor?.toString())
            putString("KeyAdBorderColor", config.strokeColor?.toString())
            putString("KeyAdBorderStrokeWidth", config.strokeWidth?.toString())
            putString("KeyAdProgressColor", config.progressColor?.toString())
            // apply commits to memory at once and writes to disk in the background, so onDone can
            // run before the disk write ends.
            apply()
        }
        onDone()
    }
}
