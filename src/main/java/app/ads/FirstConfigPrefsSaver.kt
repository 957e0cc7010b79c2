package app.ads

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.model.AdContainerLook
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FirstConfigPrefsSaver(
    private val onDone: () -> Unit,
    private val context: AppCompatActivity,
    private val config: AdContainerLook
) {

    suspend operator fun invoke() {
        // Values are stored as strings, and a null field writes null for that key;
        // AdContainerLookLoader parses them back with toIntOrNull.
        with(withContext(Dispatchers.IO) { context.getSharedPreferences("AdsManager", Context.MODE_PRIVATE).edit() }) {
            putString("KeyAdBgColor", config.bgColor?.toString())
            putString("KeyAdBorderColor", config.borderColor?.toString())
            putString("KeyAdBorderStrokeWidth", config.borderStrokeWidth?.toString())
            putString("KeyAdProgressColor", config.progressColor?.toString())
            // apply() writes asynchronously, so onDone may run before the values reach disk.
            apply()
        }
        onDone()
    }
}
