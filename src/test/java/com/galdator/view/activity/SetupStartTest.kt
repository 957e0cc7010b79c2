package com.galdator.view.activity

import adstatus.AdStatusListener
import android.content.Intent
import android.os.Looper
import app.emotes.EmoteCatalog
import app.emotes.Placeholders
import app.emotes.db.EmoteDatabase
import com.cymelio.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.Properties

/** The start screen (remote config stand-in, ad setup, DB seeding, MainActivity) and its failure paths. */
@RunWith(RobolectricTestRunner::class)
class SetupStartTest {

    companion object {
        /** Writes a remote-config properties file and names it in cymelio.remoteConfig. */
        fun useConfig(vararg values: Pair<String, String>): File {
            val file = File.createTempFile("remote", ".properties").apply { deleteOnExit() }
            // Properties.store escapes ':' and '=', so URL values read back unchanged through
            // Properties.load.
            file.outputStream().use { out -> Properties().apply { values.forEach { setProperty(it.first, it.second) } }.store(out, null) }
            // A process-wide property: clearConfig removes it after each test so later tests do
            // not read this file.
            System.setProperty("cymelio.remoteConfig", file.path)
            return file
        }

        /** Advances the main looper (animations, posted work) and lets the worker threads run until [done]. */
        fun waitUntil(done: () -> Boolean) {
            // At most 2000 rounds: 100 s of looper clock and about 20 s of real sleep before the
            // AssertionError.
            repeat(2000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                if (done()) return
                // Real sleep because the worker threads run outside the paused looper and need
                // wall time.
                Thread.sleep(10)
            }
            throw AssertionError("condition not met in time")
        }

        fun startSplash(): Pair<SplashActivity, Intent> {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            // peek leaves the intent queued; nextStartedActivity below takes it.
            waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
            return splash to shadowOf(splash).nextStartedActivity
        }
    }

    @After
    fun clearConfig() {
        System.clearProperty("cymelio.remoteConfig")
    }

    private fun contentRows(): Int {
        var rows = 0
        EmoteDatabase.getInstance(RuntimeEnvironment.getApplication()).useDatabase(true) { db ->
            rows = db.rawQuery("select count(*) from Content", null).use { it.moveToFirst(); it.getInt(0) }
        }
        return rows
    }

    @Test
    fun startOpensMainActivityAndSeedsTheDatabaseOnce() {
        useConfig("furl" to "https://files.example", "content_url" to "https://videos.example", "ad_service" to "fan")
        // The second start must not seed again, so the row count has to match in both rounds.
        for (round in 1..2) {
            val (splash, started) = startSplash()
            assertEquals(MainActivity::class.java.name, started.component!!.className)
            assertTrue(splash.isFinishing)
            // With a catalog of 10 emotes this expects 72 + 39 + 10 = 121 rows.
            assertEquals(72 + 39 + EmoteCatalog().emotes().size, contentRows()) // PG, F3, FN
        }
        assertEquals("https://files.example", Placeholders.fnBaseUrl)
        assertEquals("https://videos.example", Placeholders.contentBaseUrl)
    }

    @Test
    fun missingConfigFileShowsTheErrorAndClosesTheSplash() {
        // A file in the temp folder that is never created, so reading the config fails.
        System.setProperty("cymelio.remoteConfig", File(System.getProperty("java.io.tmpdir"), "no-such-remote.properties").path)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil { splash.isFinishing }
        assertEquals(splash.getString(R.string.msg_unknow_error_please_try_again_later), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun status3TakesTheFailurePathAndStatus1TheSuccessPath() {
        // Built but not set up, so onCreate has not run and only the status callback decides the
        // outcome.
        val failed = Robolectric.buildActivity(SplashActivity::class.java).get()
        AdStatusListener(failed).onStatus(3)
        waitUntil { failed.isFinishing }
        assertEquals(failed.getString(R.string.msg_unknow_error_please_try_again_later), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(failed).nextStartedActivity)

        val ok = Robolectric.buildActivity(SplashActivity::class.java).get()
        AdStatusListener(ok).invoke(1)
        waitUntil { shadowOf(ok).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(ok).nextStartedActivity.component!!.className)
    }
}
