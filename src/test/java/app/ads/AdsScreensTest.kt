package app.ads

import adserver.AdServerStandIn
import ads.CustomInterstitialAd
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ads.AdsTestKit.ad
import app.ads.AdsTestKit.serve
import app.ads.AdsTestKit.waitUntil
import app.dialog.InterstitialDialogFragment
import com.cymelio.R
import com.galdator.view.activity.EmoteDetailActivity
import com.galdator.view.activity.ListEmoteActivity
import com.galdator.view.activity.MainActivity
import model.EmoteItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** The ads on screens, through the screens, with the ad-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AdsScreensTest {
    private val server = AdServerStandIn().start()

    @After
    fun stop() = server.stop()

    @Test
    fun mainScreenShowsTheCustomSquareAdAndSendsAnImpression() {
        serve(server, ad("NAS_MAIN"))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val custom = activity.findViewById<ViewGroup>(R.id.amNasChildCustom)

        // The view and the impression arrive asynchronously. Waiting on the view alone could read
        // the impression count as 0.
        waitUntil { custom.childCount > 0 && server.impressionCount() == 1 }
        assertEquals("Ad title", custom.findViewById<TextView>(R.id.amAdTitle).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.amNasContainer).visibility)

        custom.findViewById<View>(R.id.amAdAction).performClick()
        // The action type open_url_external and actionUri come from AD_JSON.
        assertEquals("https://example.org", shadowOf(activity).nextStartedActivity.dataString)
        // The click is reported to the server asynchronously, after the activity start is
        // recorded.
        waitUntil { server.clickCount() == 1 }
    }

    @Test
    fun listScreenShowsTheSlideBannerAndLeavesThroughTheInterstitial() {
        ShadowChoreographer.setPaused(true) // the slide loops for ever: frames only when the test moves the clock
        serve(server, ad("BA_LIST_EMOTE"), ad("IA_LIST_EMOTE"))
        val intent = Intent().putExtra("KeyNameInt", 0).putExtra("KeyTitle", "FN")
        val activity = Robolectric.buildActivity(ListEmoteActivity::class.java, intent).setup().get()
        val banner = activity.findViewById<ViewGroup>(R.id.amBannerContainer)

        waitUntil {
            // The interstitial must be ready before back. Otherwise back would finish the screen
            // instead of showing the dialog.
            banner.findViewById<View>(R.id.amLytLbl2) != null &&
                (activity.adsManager?.adControllers?.get("interstitial") as? CustomInterstitialAd)?.dialogReady == true
        }
        assertEquals("Ad title", banner.findViewById<TextView>(R.id.amAdTitle).text.toString())
        assertEquals("Long", banner.findViewById<TextView>(R.id.amAdLongDesc).text.toString())

        // With the interstitial ready, back shows the dialog and leaves the activity running.
        activity.onBackPressed()
        waitUntil { activity.supportFragmentManager.findFragmentByTag(CustomInterstitialAd::class.java.name) != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag(CustomInterstitialAd::class.java.name) as InterstitialDialogFragment
        assertFalse(activity.isFinishing)
        waitUntil { server.impressionCount() == 2 } // banner + interstitial

        // Closing the dialog is what lets the screen finish.
        dialog.requireDialog().findViewById<View>(R.id.amBtnDialogInterstitialClose).performClick()
        waitUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun detailScreenShowsItsBannerAndSendsAnImpression() {
        // The banner slide here also loops, so frames are paused as on the list screen.
        ShadowChoreographer.setPaused(true)
        serve(server, ad("BA_EMOTE_DETAIL"))
        // The video url is only carried in the item. Nothing here depends on fetching it.
        val item = EmoteItem(1, "Dab", null, null, null, "https://example.org/dab.mp4", false, "dab", "video2_dab.mp4", "dab", false)
        val intent = Intent().putExtra("com.cymelio.item", item)
        val activity = Robolectric.buildActivity(EmoteDetailActivity::class.java, intent).setup().get()
        val banner = activity.findViewById<ViewGroup>(R.id.amBannerContainer)

        waitUntil { banner.findViewById<View>(R.id.amLytLbl2) != null && server.impressionCount() == 1 }
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals("Ad title", banner.findViewById<TextView>(R.id.amAdTitle).text.toString())
    }
}
