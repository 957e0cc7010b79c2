package app.ads

import app.ads2.ServerClient

/** Keeps the ad server client (null without a server) and reports the AdsManager ready. */
class AdUrlCallback(
    private val manager: AdsManager,
    private val onReady: (AdsManager) -> Unit
) : (ServerClient?) -> Unit {
    override fun invoke(client: ServerClient?) {
        // The client is set before onReady so a ready manager already sees it; null means custom
        // ads cannot be fetched.
        manager.serverClient = client
        onReady(manager)
    }
}
