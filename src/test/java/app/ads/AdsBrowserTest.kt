package app.ads

import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.cymelio.R
import com.prinerex.base.view.activity.AdServiceBrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The in-app browser with a local page. */
@RunWith(RobolectricTestRunner::class)
class AdsBrowserTest {
    @Test
    fun browserLoadsThePageHidesProgressAtFullAndWalksBackBeforeLeaving() {
        // A temp file gives a file URI, so the page loads with no network. deleteOnExit removes
        // the file when the JVM exits.
        val page = File.createTempFile("adpage", ".html").apply { writeText("<html><body>Ad page</body></html>"); deleteOnExit() }
        val url = page.toURI().toString()
        val activity = Robolectric.buildActivity(AdServiceBrowserActivity::class.java, Intent().putExtra("url", url)).setup().get()
        val web = shadowOf(activity.findViewById<WebView>(R.id.amWebView))
        val progress = activity.findViewById<View>(R.id.amProgress)
        assertEquals(url, web.lastLoadedUrl)
        assertNotNull(activity.supportActionBar)

        // At 60 the bar must stay visible. Only the call at 100 is expected to hide it.
        web.webChromeClient.onProgressChanged(activity.findViewById(R.id.amWebView), 60)
        assertEquals(View.VISIBLE, progress.visibility)
        web.webChromeClient.onProgressChanged(activity.findViewById(R.id.amWebView), 100)
        assertEquals(View.GONE, progress.visibility)

        // The order matters. While the WebView can go back, back must step through its history and
        // leave the activity running. Only the second press, with no history, may finish it.
        web.setCanGoBack(true)
        activity.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertFalse(activity.isFinishing)
        web.setCanGoBack(false)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
