package app.ads

import adserver.AdServerStandIn
import android.os.Looper
import enums.AdFrequency
import model.AdConfig
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.AdRepository
import java.time.Duration

/** Ad state a test sets up: service type, enabled codes, server url + credential, the repository's ads. */
object AdsTestKit {
    /**
     * The screens read title "Ad title" and long description "Long" from the first translation.
     * The icon and media urls are empty.
     */
    const val AD_JSON = """{"ad":{"icon":"","actionType":"open_url_external","actionUri":"https://example.org",
        "translations":[{"adTitle":"Ad title","shortDescription":"Short","longDescription":"Long","actionTitle":"Open"}],
        "medias":[{"url":""},{"url":""}]}}"""

    /**
     * adValue defaults to "placement-<code>". Callers pass "" for an ad with no placement id.
     */
    fun ad(code: String, frequency: AdFrequency = AdFrequency.ALWAYS, adValue: String = "placement-$code") =
        AdConfig(code, "c-$code", null, frequency, 0, "", adValue)

    fun serve(server: AdServerStandIn?, vararg ads: AdConfig, service: String? = "FACEBOOK_AUDIENCE_NETWORK", enabled: Boolean = true) {
        val app = RuntimeEnvironment.getApplication()
        // putString with a null value removes the key, so service = null leaves no service name
        // stored.
        app.getSharedPreferences("AdsManager", 0).edit().putString("KeyAdServiceName", service)
            .apply { ads.forEach { putBoolean(it.adCode, enabled) } }.commit()
        if (server != null) {
            server.setAdJson(AD_JSON)
            app.getSharedPreferences("ServerPrefs", 0).edit().putString("KeyUrl", server.url())
                .putString("KeyCredential", """{"appCode":"app","apiKey":"key"}""").commit()
        }
        // The repository is updated last, after both preference files hold their values.
        AdRepository.getInstance(app).updateAds(false, AdsListAction(ads.toList()))
    }

    /** Runs the main looper 20 ms at a time (letting IO / network threads work) until [done] or about 10 s. */
    fun waitUntil(done: () -> Boolean) {
        repeat(1500) {
            // idleFor moves only the looper's clock. The real sleep below gives background threads
            // time to post results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Checked right after idling, so work the looper just ran is seen in the same round.
            if (done()) return
            Thread.sleep(20)
        }
        // Failing the test here keeps a condition that never holds from hanging it.
        throw AssertionError("condition not met in time")
    }
}
