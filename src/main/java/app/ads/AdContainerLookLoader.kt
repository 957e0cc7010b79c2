/*
 * Reads the ad container look from the private "AdsManager" preferences and passes it to the
 * callback as an AdContainerLook. Only opening the preferences runs on the IO dispatcher. The
 * reads and the callback run on the caller's dispatcher.
 */
package app.ads

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.model.AdContainerLook
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AdContainerLookLoader(
    private val callback: (AdContainerLook) -> Unit,
    private val context: AppCompatActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val sharedPref = withContext(Dispatchers.IO) {
            context.getSharedPreferences(
                "AdsManager",
                Context.MODE_PRIVATE
            )
        }

        // Each value is stored as a string. A missing key or non-integer text such as "12px"
        // becomes null.
        val bgColor = sharedPref.getString("KeyAdBgColor", null)?.toIntOrNull()
        val borderColor = sharedPref.getString("KeyAdBorderColor", null)?.toIntOrNull()
        val borderStrokeWidth = sharedPref.getString("KeyAdBorderStrokeWidth", null)?.toIntOrNull()
        val progressColor = sharedPref.getString("KeyAdProgressColor", null)?.toIntOrNull()

        callback(
            AdContainerLook(
                bgColor, borderColor, borderStrokeWidth, progressColor
            )
        )
    }
}
