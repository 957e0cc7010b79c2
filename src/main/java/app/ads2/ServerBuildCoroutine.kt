package app.ads2

import da.Dispatchers
import kotlinx.coroutines.withContext
import model.AppCredential
import n1.CacheDispatcher
import n1.NetworkDispatcher
import n1.RequestQueue
import o1.BasicNetwork
import o1.DiskBasedCache
import o1.HurlStack

suspend fun buildServer(
    activity: e.h_2,
    callback: (ServerClient) -> Unit,
    baseUrl: String,
    credential: AppCredential
) {
    // The queue is built once and shared; later calls only create a new client around it.
    if (ServerClient.requestQueue == null) {
        withContext(Dispatchers.IO) {
            val requestQueue = RequestQueue(
                DiskBasedCache(o1.l_2(activity.applicationContext)),
                BasicNetwork(HurlStack())
            ).apply {
                // Any running dispatchers are stopped before replacements start, so no two threads
                // drain the same queues.
                mCacheDispatcher?.run {
                    mQuit = true
                    interrupt()
                }
                val networkDispatchers = mDispatchers
                for (i in networkDispatchers.indices) {
                    networkDispatchers[i]?.run {
                        mQuit = true
                        interrupt()
                    }
                }

                mCacheDispatcher = CacheDispatcher(
                    mCacheQueue, mNetworkQueue,
                    mCache, mDelivery
                ).apply { start() }
                // One network dispatcher is started per slot already in the array, so the pool
                // size stays the same.
                for (i in 0 until networkDispatchers.size) {
                    val networkDispatcher = NetworkDispatcher(
                        mNetworkQueue, mNetwork,
                        mCache, mDelivery
                    )
                    networkDispatchers[i] = networkDispatcher
                    networkDispatcher.start()
                }
            }
            ServerClient.requestQueue = requestQueue
        }
    }
    val serverClient = ServerClient(activity)
    serverClient.apiUrl = "${baseUrl}/api/app/v1"
    serverClient.appCredential = credential
    callback(serverClient)
}
