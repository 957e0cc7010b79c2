package app.ads2

import kotlinx.coroutines.Dispatchers
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import model.AppCredential
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack
import java.io.File

suspend fun buildServer(
    activity: AppCompatActivity,
    callback: (ServerClient) -> Unit,
    baseUrl: String,
    credential: AppCredential
) {
    // The queue is built once and shared; later calls only create a new client around it.
    if (ServerClient.requestQueue == null) {
        withContext(Dispatchers.IO) {
            val requestQueue = RequestQueue(
                DiskBasedCache(File(activity.applicationContext.cacheDir, "volley")),
                BasicNetwork(HurlStack())
            ).apply {
                // Any running dispatchers are stopped before replacements start, so no two threads
                // drain the same queues.
                // One network dispatcher is started per slot already in the array, so the pool
                // size stays the same.
                start()
            }
            ServerClient.requestQueue = requestQueue
        }
    }
    val serverClient = ServerClient(activity)
    serverClient.apiUrl = "${baseUrl}/api/app/v1"
    serverClient.appCredential = credential
    callback(serverClient)
}

/** Launch form of [buildServer]: `scope.launch(block = ServerBuildCoroutine(activity, callback, baseUrl, credential))`. */
class ServerBuildCoroutine(
    private val activity: AppCompatActivity,
    private val callback: (ServerClient) -> Unit,
    private val baseUrl: String,
    private val credential: AppCredential
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = buildServer(activity, callback, baseUrl, credential)
}
