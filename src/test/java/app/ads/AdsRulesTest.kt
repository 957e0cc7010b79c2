package app.ads

import ads.CustomInterstitialAd
import adserver.AdServerStandIn
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.ads.AdsTestKit.ad
import app.ads.AdsTestKit.serve
import app.ads.AdsTestKit.waitUntil
import app.dialog.InterstitialDialogFragment
import com.cymelio.R
import com.galdator.view.activity.ListEmoteActivity
import com.galdator.view.activity.MainActivity
import com.facebook.ads.NativeAd
import com.prinerex.base.view.activity.AdServiceBrowserActivity
import customad.ActionClickListener
import customad.ActionType
import enums.AdFrequency
import model.AdDisplayInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import policy.AdPolicy

/** The rules the ads on screens rest on. */
@RunWith(RobolectricTestRunner::class)
class AdsRulesTest {
    private val server = AdServerStandIn().start()

    @After
    fun stop() = server.stop()

    private fun readyMainScreen(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // adsManager is set asynchronously after setup() returns. Reading it right after setup can
        // give null.
        waitUntil { activity.adsManager != null }
        return activity
    }

    private fun nativeHiddenAfterConfigure(activity: MainActivity): Boolean {
        val container = activity.findViewById<View>(R.id.amNasContainer)
        // The container is forced visible first. The wait below can then only pass because
        // configureNative hid it.
        container.visibility = View.VISIBLE
        activity.adsManager!!.configureNative(config.NativeAdConfig("NAS_MAIN"))
        waitUntil { container.visibility == View.GONE }
        // Always returns true, so the calls read as assertions. A timeout throws from waitUntil
        // instead.
        return true
    }

    @Test
    fun unavailableServiceOrDisabledCodeHidesTheContainer() {
        // With a null service name and no server, no server url is written for this case.
        serve(null, ad("NAS_MAIN"), service = null)
        assertTrue(nativeHiddenAfterConfigure(readyMainScreen()))
        serve(server, ad("NAS_MAIN"), enabled = false)
        assertTrue(nativeHiddenAfterConfigure(readyMainScreen()))
        // Neither the unavailable service nor the disabled code may reach the server's ad
        // endpoint.
        assertTrue(server.requests().none { it.contains("/get-ad") })
    }

    @Test
    fun dailyPolicyAllowsOneDisplayADay() {
        val policy = AdPolicy(RuntimeEnvironment.getApplication())
        val daily = ad("BA_X", AdFrequency.DAILY)
        assertTrue(policy.isAdAllowed(daily))
        // The record is kept per ad code. An ALWAYS ad with the same code ignores it, as the next
        // assertion shows.
        policy.recordDaily(AdDisplayInfo("BA_X", "p"))
        assertFalse(policy.isAdAllowed(daily))
        assertTrue(policy.isAdAllowed(ad("BA_X", AdFrequency.ALWAYS)))
        // A day later (the record is yesterday's): allowed again.
        RuntimeEnvironment.getApplication().getSharedPreferences("AdPolicy", 0).edit().putString("daily_day_BA_X", "2000-01-01").commit()
        assertTrue(policy.isAdAllowed(daily))
    }

    @Test
    fun audienceNetworkNoFillFallsBackToCustomInSystemModeAndHidesInCustomMode() {
        // Today's DAILY display is used up, so SYSTEM asks Audience Network, whose stand-in has no fill (no placement id).
        serve(server, ad("NAS_MAIN", AdFrequency.DAILY, adValue = ""))
        // This must run before the screen opens, so today's DAILY display is already used up when
        // the native slot is configured.
        AdPolicy(RuntimeEnvironment.getApplication()).recordDaily(AdDisplayInfo("NAS_MAIN", ""))
        val activity = readyMainScreen()
        val custom = activity.findViewById<ViewGroup>(R.id.amNasChildCustom)
        waitUntil { custom.childCount > 0 }
        // The Audience Network ad stays in loadedAds even though the custom view is the one shown.
        assertTrue(activity.adsManager!!.loadedAds["native"] is NativeAd) // Audience Network was asked first

        // The same fallback with no ad on the server: the CUSTOM attempt fails and hides the slot.
        server.setAdJson(null)
        val again = readyMainScreen()
        // Two requests in total: one from the first screen, one from this one. Both took the
        // custom fallback.
        waitUntil {
            server.requests().count { it.contains("/get-ad") } == 2 &&
                again.findViewById<View>(R.id.amNasContainer).visibility == View.GONE
        }
    }

    @Test
    fun eachActionTypeOpensItsIntent() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = View(activity)
        var clicks = 0
        fun open(type: ActionType, url: String): Intent {
            // Each click must call the callback exactly once, whatever the action type.
            ActionClickListener(url, { clicks++ }, type, view).onClick(view)
            return shadowOf(activity).nextStartedActivity
        }
        val inApp = open(ActionType.OPEN_URL_IN_APP, "https://example.org/a")
        assertEquals(AdServiceBrowserActivity::class.java.name, inApp.component!!.className)
        assertEquals("https://example.org/a", inApp.getStringExtra("url"))
        val external = open(ActionType.OPEN_URL_EXTERNAL, "https://example.org/b")
        assertEquals(Intent.ACTION_VIEW, external.action)
        assertEquals("https://example.org/b", external.dataString)
        assertEquals("market://details?id=com.example.game", open(ActionType.OPEN_APP_PLAY_STORE, "com.example.game").dataString)

        // No store app: the web store page.
        val web = "https://play.google.com/store/apps/details?id=com.example.game"
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(web)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        assertEquals(web, open(ActionType.OPEN_APP_PLAY_STORE, "com.example.game").dataString)
        // Four opens, four callbacks, including the one that fell back to the web page.
        assertEquals(4, clicks)
    }

    @Test
    fun interstitialDialogWithoutItsAdViewClosesOnBackAndReportsTheDismissal() {
        // No ads are served here, so the dialog is shown without its ad view.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var dismissed = 0
        val dialog = InterstitialDialogFragment()
        dialog.dismissListener = object : CustomInterstitialAd.InterstitialListener {
            override fun onDismiss() { dismissed++ }
            override fun onShow() {}
        }
        dialog.show(activity.supportFragmentManager, "interstitial")
        // Idling commits the show transaction. Pressing back before it would find no dialog.
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireDialog().onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, dismissed)
        // Back must both report the dismissal and remove the fragment.
        assertFalse(dialog.isAdded)
    }

    @Test
    fun showAdWithNothingLoadedReportsAtOnce() {
        // A disabled code means no interstitial is loaded. Back must then finish at once instead
        // of waiting for an ad.
        serve(server, ad("IA_LIST_EMOTE"), enabled = false)
        val intent = Intent().putExtra("KeyNameInt", 1).putExtra("KeyTitle", "F3")
        val activity = Robolectric.buildActivity(ListEmoteActivity::class.java, intent).setup().get()
        waitUntil { activity.adsManager != null }
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
