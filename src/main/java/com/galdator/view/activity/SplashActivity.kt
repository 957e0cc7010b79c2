/*
 * Runs the launch screen in stages: a one-second logo animation, then a remote settings fetch,
 * then, when the base class reports the ad config ready, database seeding and a hand-off to the
 * start screen for this flavor. The end of the animation starts the fetch: it gets RemoteSettings,
 * submits an ApplySettingsCall on the settings executor and attaches SplashSuccessListener and
 * SplashFailureListener. A missing settings instance and a failed config both end in
 * showErrorAndFinish. DEFAULT_MODE is the mode passed to the listeners and to SplashRunnable.
 */
package com.galdator.view.activity

import app.model.AdContainerLook
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import base.BaseSplashActivity
import app.emotes.listeners.SplashFailureListener
import app.emotes.listeners.SplashSuccessListener
import app.emotes.listeners.SplashRunnable
import com.cymelio.BuildConfig
import com.cymelio.R
import dbaccess.useDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import settingsync.ApplySettingsCall
import settingsync.RemoteSettings
import settingsync.FetchSettings
import app.emotes.db.DbInitializer
import app.emotes.db.EmoteDatabase
import jobs.JobExecutors
import jobs.Jobs

class SplashActivity : BaseSplashActivity(){
    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * Supplies the progress and background colours the base class uses for its ad container.
     */
    override fun getThemeConfig(): AdContainerLook {
        return AdContainerLook(progressColor = Color.parseColor("#dddddc"), backgroundColor = Color.parseColor("#1b1e23"))
    }

    private val animationListener: AnimatorListenerAdapter = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // RemoteSettings.instance() throws IllegalStateException when it is not ready; that case is treated like
            // any other config failure.
            val remote: RemoteSettings? = try {
                RemoteSettings.instance()
            } catch (e: IllegalStateException) {
               null
            }

            // Stopping here means no listener is attached when there is no settings instance.
            if (remote == null) {
                showErrorAndFinish()
                return
            }
            val onSuccess = SplashSuccessListener(remote,this@SplashActivity, DEFAULT_MODE)
            val onFail = SplashFailureListener(this@SplashActivity, DEFAULT_MODE)
            val settingsBuilder = FetchSettings.Builder()
            settingsBuilder.setInterval(0L)
            val settings = FetchSettings(settingsBuilder)
            // The call runs on the settings object's own executor, while both callbacks are
            // delivered on JobExecutors.DEFAULT.
            val task = Jobs.call(remote.executor, ApplySettingsCall(remote, settings))
            task.addSuccessCallback(JobExecutors.DEFAULT, onSuccess)
            task.addFailureCallback(JobExecutors.DEFAULT, onFail)

        }
    }
    fun showErrorAndFinish() {
        Toast.makeText(this, R.string.msg_unknow_error_please_try_again_later, Toast.LENGTH_LONG)
            .show()
        // Delayed finish: SplashRunnable waits 1500 ms on a plain thread, then finishes on the UI thread.
        Thread(SplashRunnable(this, DEFAULT_MODE)).start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_main)
        val animSet = AnimatorSet()
        // The image grows to 1.25 times its size and the label moves down 100 px, together over
        // 1000 ms; the settings fetch starts only after this.
        animSet.playTogether(
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.img), "scaleX", 1.25f),
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.img), "scaleY", 1.25f),
            ObjectAnimator.ofFloat(findViewById<TextView>(R.id.lbl), "translationY", 100F))
        animSet.setDuration(1000)
        animSet.interpolator = DecelerateInterpolator()
        // This listener is what starts the settings fetch once the animation ends.
        animSet.addListener(animationListener)
        animSet.start()
    }

    override fun onAdConfigSuccess() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val database = EmoteDatabase.getInstance(this@SplashActivity)
                // Seeding runs on IO under a lock on the database instance, the same lock
                // ProgressDownloadEmoteActivity takes for its writes, and navigation waits until
                // it is done.
                synchronized(database) {
                    database.useDatabase(block = DbInitializer(database))
                }
            }

            // choose the start screen for this build
            val nextIntent = if (BuildConfig.FLAVOR == "gen") {
                Intent(this@SplashActivity, MainActivity::class.java)
            } else {
                Intent(this@SplashActivity, ListEmoteMenuActivity::class.java).apply {
                    // These are the modes ListEmoteMenuActivity reads: fn gives 0 (FN), f3 gives 1
                    // (F3) and any other flavor gives 2 (PG).
                    putExtra(
                        "KeyNameInt", when (BuildConfig.FLAVOR) {
                            "fn" -> 0
                            "f3" -> 1
                            else -> 2
                        }
                    )
                    val txtId = when (BuildConfig.FLAVOR) {
                        "fn" -> R.string.lbl_emotes_for_1
                        "f3" -> R.string.lbl_emotes_for_2
                        else -> R.string.lbl_emotes_for_3
                    }
                    // Sends the resolved string, not the resource id, because
                    // ListEmoteMenuActivity reads it with getStringExtra.
                    putExtra("KeyTitle", this@SplashActivity.getString(txtId))
                }
            }
            startActivity(nextIntent)
            // Finishing takes the splash off the back stack, so back from the start screen does
            // not return here.
            finish()
        }
    }

    /**
     * A failed config is handled the same way as a missing remote instance: show an error, then
     * finish after a delay.
     */
    override fun onAdConfigFailed() {
        showErrorAndFinish()
    }
}
