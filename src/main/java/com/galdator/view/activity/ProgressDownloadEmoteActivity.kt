/*
 * Shows a waiting screen for one EmoteItem, then a Continue button that passes the item, mode and
 * outcome to EmoteDownloadResultActivity. For FN content it first seeds the database off the main
 * thread, while the other modes finish at once. onDownloadFinish records a successful item through
 * DownloadedUpdater and uses the time counted by ticker to keep the progress bar up for about five
 * seconds in total. Back is ignored, so Continue is the only way forward.
 */
package com.galdator.view.activity

import config.NativeAdConfig
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import com.cymelio.R
import dbaccess.useDatabase
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.EmoteItem
import app.emotes.db.ContentType
import app.emotes.db.DbInitializer
import app.emotes.db.DownloadedUpdater
import app.emotes.db.EmoteDatabase

class ProgressDownloadEmoteActivity : BaseActivity(R.layout.activity_progress_download_emote) {
    private lateinit var item: EmoteItem
    private lateinit var db: EmoteDatabase
    private var mode = 0
    private var success = false
    /**
     * Time since ticker started, in whole 500 ms steps; onDownloadFinish resets it to 0 and reuses
     * it to count the rest of the wait.
     */
    private var msElapsed = 0L
    private val ticker = object: CountDownTimer(Long.MAX_VALUE, 500L) {
        override fun onTick(millisUntilFinished: Long) {
            // The timer counts down from Long.MAX_VALUE, so MAX minus the remaining time is the
            // elapsed time, floored to 500 ms; for example, 1230 ms elapsed gives 1000.
            msElapsed = (Long.MAX_VALUE - millisUntilFinished) / 500L * 500L
        }

        override fun onFinish() {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val item = intent.getSerializableExtra("com.cymelio.item") as EmoteItem?
        if (item == null) {
            Toast.makeText(this, R.string.msg_unknow_error_please_try_again_later, Toast.LENGTH_SHORT)
                .show()
            // Returning here leaves the lateinit fields unset and starts no timer.
            finish()
            return
        }
        this.item = item

        this.mode = intent.getIntExtra("nameInt", 0)
        // Time spent before the download finishes counts towards the 5000 ms minimum.
        ticker.start()

        db = EmoteDatabase.getInstance(this)
        val contentType = when (mode) {
            0 -> ContentType.FN
            1 -> ContentType.F3
            else -> ContentType.PG
        }
        // Only FN needs database work before it finishes; F3 and PG report success at once.
        if (contentType == ContentType.FN) {
            lifecycleScope.launch {
                initDatabase(this@ProgressDownloadEmoteActivity)
            }
            return
        }
        onDownloadFinish(true)
    }

    /**
     * FN waits here until the database is ready (seeded once by DbInitializer, off the main
     * thread), then reports the download; a database failure reports it as failed.
     */
    private suspend fun initDatabase(activity: ProgressDownloadEmoteActivity) {
        val ready = withContext(Dispatchers.IO) {
            // Any exception from seeding becomes false, so onDownloadFinish runs whether or not
            // seeding worked.
            runCatching { activity.db.useDatabase(block = DbInitializer(activity.db)) }.isSuccess
        }
        // This resumes on lifecycleScope's main dispatcher, so the view changes in
        // onDownloadFinish happen on the UI thread.
        activity.onDownloadFinish(ready)
    }

    override fun getNativeAdConfigs(): List<NativeAdConfig> {
        return listOf(NativeAdConfig("NAS_PROGRESS_DOWNLOAD_EMOTE"))
    }

    override fun onBackPressed() {
        // not calling super
    }

    fun onContinueDownloadClick(view: View) {
        Intent(this, EmoteDownloadResultActivity::class.java).apply {
            this.putExtra("com.cymelio.item", item)
            this.putExtra("nameInt", mode)
            // success stays false until the Continue button is shown, and that button is the only
            // way to reach this handler.
            this.putExtra("isSuccess", success)
            startActivity(this)
        }
        finish()
    }

    fun onDownloadFinish(success: Boolean) {
        if (success) {
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    // Takes a lock on the database instance, as SplashActivity does around
                    // seeding, so these writes and the seeding do not run at the same time.
                    synchronized(db) {
                        // -1 is the starting value handed to DownloadedUpdater through this ref.
                        val idDownloaded = Ref.IntRef().apply {
                            element = -1
                        }
                        db.useDatabase(block = DownloadedUpdater(idDownloaded, item, success))
                    }
                }
            }
        }
        ticker.cancel()
        val initialMsElapsed = msElapsed
        msElapsed = 0L

        val timeout = 5000L
        // Example: a finish at 1500 ms keeps initialMsElapsed at 1500. Ticks then add 500 each: at
        // 3500 the sum is 5000, which still waits, and at 4000 the sum is 5500, so the button
        // appears. At 5000 ms or more it appears at once.
        if (initialMsElapsed < timeout) {
            object : CountDownTimer(Long.MAX_VALUE, 500L) {
                override fun onTick(millisUntilFinished: Long) {
                    msElapsed += 500L
                    if (msElapsed + initialMsElapsed <= timeout) {
                        return
                    }
                    // Cancels on the first tick past the limit, so the views change only once.
                    cancel()

                    this@ProgressDownloadEmoteActivity.success = success
                    findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                    findViewById<Button>(R.id.btnContinueDownload).visibility = View.VISIBLE
                }

                override fun onFinish() {
                }
            }.start()
            return
        }

        this.success = success
        findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
        findViewById<Button>(R.id.btnContinueDownload).visibility = View.VISIBLE
    }

    override fun onDestroy() {
        // Stops the elapsed-time timer if the screen closes before onDownloadFinish cancels it.
        ticker.cancel()

        super.onDestroy()
    }
}
