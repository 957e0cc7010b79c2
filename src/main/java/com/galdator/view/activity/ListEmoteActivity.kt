/*
 * Shows one emote catalogue, chosen by the "KeyNameInt" extra, in a TorraRixFragment placed into
 * the container. The toolbar title comes from "KeyTitle" and is styled for that catalogue. Search
 * text is trimmed and passed to the fragment's applyQuery on each change. Back and up both go
 * through onBackPressed, which asks the ads manager for an interstitial. The activity finishes in
 * onAdClosed, which is registered as the interstitial's callback and is also called directly when
 * there is no ads manager.
 */
package com.galdator.view.activity

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.SearchView
import callback.AdCallback
import addesign.AdDesignOption
import config.BannerAdConfig
import config.InterstitialAdConfig
import app.emotes.db.ContentType
import ads.LoadBannerRunnable
import base.BaseActivity
import com.cymelio.R
import listener.SearchCloseListener
import torrarix.TorraRixFragment
import kotlinx.android.synthetic.main.activity_list_emote.*

class ListEmoteActivity : BaseActivity(R.layout.activity_list_emote), AdCallback {

    private var emoteType: Int = 0
    var listFragment: TorraRixFragment? = null

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra gives 0, the FN catalogue; 1 is F3 and any other value is PG, so 5 gives
        // TitlePG.
        emoteType = intent.getIntExtra("KeyNameInt", DEFAULT_POSITION)
        val keyTitle = intent.getStringExtra("KeyTitle")

        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        title = keyTitle
        val contentType = when (emoteType) {
            0 -> ContentType.FN
            1 -> ContentType.F3
            else -> ContentType.PG
        }
        toolbar.setTitleTextAppearance(this@ListEmoteActivity, when (contentType) {
            ContentType.F3 -> R.style.TitleF3
            ContentType.PG -> R.style.TitlePG
            else -> R.style.TitleFN
        })

        // The list of this catalogue; the search box filters it through listFragment.
        val fragment = TorraRixFragment.newInstance(emoteType, 0, false, false)
        // commit is asynchronous, so the fragment may not be attached yet when listFragment is set
        // below.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        listFragment = fragment

        // Posted so the banner load waits until after onCreate, once the toolbar is attached.
        toolbar.post(LoadBannerRunnable(this))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val menuItem = menu!!.findItem(R.id.menuSearch)
        val searchView = menuItem.actionView as SearchView

        searchView.apply {
            findViewById<View>(R.id.search_plate).setBackgroundColor(Color.TRANSPARENT)
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(query: String?): Boolean {
                    // Safe-called because listFragment is cleared in onDestroy; queries typed then are
                    // dropped.
                    listFragment?.applyQuery(query!!.trim())
                    return false
                }

                override fun onQueryTextSubmit(query: String?): Boolean {
                    if (!isIconified) isIconified = true
                    menuItem.collapseActionView()
                    return false
                }
            })

            setOnCloseListener(SearchCloseListener(this@ListEmoteActivity))
        }

        return true
    }

    override fun onBackPressed() {
        // also returns the manager itself, so the elvis branch runs only when adsManager is null,
        // not when showAd fails. super.onBackPressed is never called, so closing depends on
        // onAdClosed.
        adsManager?.also {
            it.showAd(this, "interstitial")
        } ?: onAdClosed("interstitial", false)
    }

    override fun onAdClosed(adTag: String, isCompleted: Boolean) {
        // Finishes on every ad close, whatever the tag or whether the ad completed.
        finishAfterTransition()
    }

    override fun onDestroy() {
        listFragment = null
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation shares the back path, interstitial included.
        onBackPressed()
        return true
    }

    override fun getBannerAdConfigs(): List<BannerAdConfig> = listOf(
            BannerAdConfig("BA_LIST_EMOTE", AdDesignOption(useFrame = true, useBackground = true))
    )

    // Registers this activity as the interstitial's AdCallback.
    override fun getInterstitialAdConfigs(): List<InterstitialAdConfig> = listOf(
            InterstitialAdConfig( "IA_LIST_EMOTE", callback = this)
    )

}
