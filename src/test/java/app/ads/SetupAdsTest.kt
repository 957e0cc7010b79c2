package app.ads

import adserver.AdServerStandIn
import android.content.Context
import android.os.Looper
import androidx.fragment.app.DialogFragment
import com.galdator.view.activity.MainActivity
import com.galdator.view.activity.SetupStartTest
import com.galdator.view.activity.SplashActivity
import enums.AdFrequency
import model.AppCredential
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.AdRepository

/** The ad setup at start against the ad-server stand-in, and the rules it rests on. */
@RunWith(RobolectricTestRunner::class)
class SetupAdsTest {
    /**
     * Not started in the constructor. setUp starts it and tearDown stops it, so a test can stop it
     * and start it again.
     */
    private val server = AdServerStandIn()
    private lateinit var activity: MainActivity

    /**
     * frequency is sent as a raw string, so tests can send "daily" in lower case or the text
     * "null".
     */
    private fun ad(code: String, enabled: Boolean, frequency: String = "ALWAYS", value: String = "p-$code", icon: String = "i") =
        """{"adCode":"$code","adValue":"$value","enabled":$enabled,"ad":{"frequency":"$frequency","frequencyEach":2,"icon":"$icon","code":"c-$code"}}"""

    private fun adsJson(service: String, splash: Boolean, vararg ads: String) =
        """{"adService":"$service","adSplash":$splash,"ads":[${ads.joinToString(",")}]}"""

    private val adsPrefs get() = activity.getSharedPreferences("AdsManager", Context.MODE_PRIVATE)
    private val serverPrefs get() = activity.getSharedPreferences("ServerPrefs", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        server.start()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // AdRepository is a single instance. Emptying it keeps ads from one test out of the next.
        AdRepository.getInstance(activity).updateAds(false, AdsListAction(emptyList()))
    }

    @After
    fun tearDown() {
        server.stop()
        // Clears the config property so a value set in one test does not reach the next.
        System.clearProperty("cymelio.remoteConfig")
    }

    /** Runs ServiceLauncher as ServiceLaunchTask does and returns the status it reports. */
    private fun launch(serverUrl: String?, serviceName: String = "fan"): Int {
        val statuses = mutableListOf<Int>()
        // Every status reported is collected. Exactly one is expected.
        ServiceLauncher.launch(ServiceLauncher.INSTANCE, activity, AppCredential("app", "key"), null, serviceName, serverUrl) { statuses += it }
        SetupStartTest.waitUntil { statuses.isNotEmpty() }
        // Idling after the status lets main-thread work posted with it run before the asserts read
        // preferences.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, statuses.size)
        return statuses[0]
    }

    @Test
    fun setupWithServerSavesFlagsKeepsAdsAndSetsServiceType() {
        server.setAdsJson(adsJson("fan", false, ad("BA_ONE", true), ad("BA_TWO", false, frequency = "daily")))
        // The requested name "other" loses to the server's "fan". Status is still 1.
        assertEquals(1, launch(server.url(), serviceName = "other"))
        assertTrue(adsPrefs.getBoolean("BA_ONE", false))
        // The default is true, so this proves false was stored for the disabled code.
        assertFalse(adsPrefs.getBoolean("BA_TWO", true))
        val repository = AdRepository.getInstance(activity)
        // Disabled ads are kept too, in the server's order.
        assertEquals(listOf("BA_ONE", "BA_TWO"), repository.ads.map { it.adCode })
        assertEquals("c-BA_TWO", repository.getAd("BA_TWO")!!.code)
        // Lower-case "daily" must parse to DAILY.
        assertEquals(AdFrequency.DAILY, repository.getAd("BA_TWO")!!.frequency)
        assertEquals("FACEBOOK_AUDIENCE_NETWORK", adsPrefs.getString("KeyAdServiceName", null))
        assertEquals(server.url(), serverPrefs.getString("KeyUrl", null))
        assertEquals("{\"appCode\":\"app\",\"apiKey\":\"key\"}", serverPrefs.getString("KeyCredential", null))
        // One request only. The credential goes as the apiKey and appCode query parameters.
        assertTrue(server.requests().single().startsWith("GET /api/app/v1/ads?apiKey=key&appCode=app"))
    }

    @Test
    fun withoutServerUrlTheNameDecides() {
        assertEquals(1, launch(null, "fan"))
        assertEquals("FACEBOOK_AUDIENCE_NETWORK", adsPrefs.getString("KeyAdServiceName", null))
        // An empty url counts as no url, so no request is made. "admob" maps to UNAVAILABLE.
        assertEquals(1, launch("", "admob"))
        assertEquals("UNAVAILABLE", adsPrefs.getString("KeyAdServiceName", null))
        assertTrue(server.requests().isEmpty())
    }

    @Test
    fun serverDownOrBadJsonErasesTheServerAndFallsBackToTheName() {
        server.setAdsJson("{not json")
        // Bad JSON still reports status 1, but the saved url and credential are erased.
        assertEquals(1, launch(server.url(), "fan"))
        assertNull(serverPrefs.getString("KeyUrl", null))
        assertNull(serverPrefs.getString("KeyCredential", null))
        assertEquals("FACEBOOK_AUDIENCE_NETWORK", adsPrefs.getString("KeyAdServiceName", null))

        val downUrl = server.url()
        server.stop()
        // A down server is treated like bad JSON. The name "other" then gives UNAVAILABLE.
        assertEquals(1, launch(downUrl, "other"))
        assertNull(serverPrefs.getString("KeyUrl", null))
        assertEquals("UNAVAILABLE", adsPrefs.getString("KeyAdServiceName", null))
        // Restarted so the stop in tearDown finds a running server.
        server.start()
    }

    @Test
    fun nullTextsAreParsedAsEmpty() {
        // Service "NULL" maps to UNAVAILABLE. The texts "Null" and "null" become empty, and
        // frequency "null" becomes null.
        server.setAdsJson(adsJson("NULL", false, ad("BA_N", true, frequency = "null", value = "Null", icon = "null")))
        assertEquals(1, launch(server.url(), "fan"))
        val parsed = AdRepository.getInstance(activity).getAd("BA_N")!!
        assertEquals("" to "", parsed.adValue to parsed.icon)
        assertNull(parsed.frequency)
        assertEquals("UNAVAILABLE", adsPrefs.getString("KeyAdServiceName", null))
    }

    @Test
    fun splashAdIsShownAndTheAppStillReachesMainActivity() {
        server.setAdsJson(adsJson("fan", true, ad("SPLASH", true)))
        server.setAdJson("""{"ad":{"icon":"","actionType":"open_url_external","actionUri":"https://example.org",
            "translations":[{"adTitle":"T","shortDescription":"S","longDescription":"L","actionTitle":"Open"}],"medias":[{"url":""}]}}""")
        // server_url points the splash setup at this test's server.
        SetupStartTest.useConfig("furl" to "f", "content_url" to "c", "ad_service" to "fan", "server_url" to server.url())
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val tag = ads.CustomInterstitialAd::class.java.name
        SetupStartTest.waitUntil { splash.supportFragmentManager.findFragmentByTag(tag) != null }
        // Nothing may be started while the splash ad is up.
        assertNull(shadowOf(splash).peekNextStartedActivity())
        SetupStartTest.waitUntil { server.impressionCount() == 1 }
        (splash.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dismiss()
        // MainActivity is started only after the ad is dismissed.
        SetupStartTest.waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
