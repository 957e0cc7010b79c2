/*
 * Hosts one emote catalogue picked by an int mode from the launching intent: the mode sets the
 * toolbar title style and is handed to a TorraRixFragment, which fills the container and also
 * receives search queries. Toolbar search text goes through SearchListener and SearchCloseListener
 * into searchCallback, which is cleared in onDestroy. Back and Up go through the interstitial ad
 * manager when one exists, and either way end in onAdClosed, which finishes with the exit
 * transition.
 */
package com.galdator.view.activity

import callback.AdCallback
import config.BannerAdConfig
import config.InterstitialAdConfig
import ads.LoadAdsRunnable
import addesign.AdDesignOption
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import base.BaseActivity
import com.cymelio.R
import search.SearchCallback
import app.emotes.db.ContentType
import androidx.core.app.ActivityOptionsCompat
import torrarix.TorraRixFragment

class ListEmoteMenuActivity : BaseActivity(R.layout.activity_list_emote_menu), AdCallback {
    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * Read from "KeyNameInt", the extra SplashActivity sets per build flavor.
     */
    private var mode = DEFAULT_MODE
    /**
     * Public so SearchListener, a nested non-inner class, can reach it through its activity
     * reference; while it is null, queries are dropped.
     */
    var searchCallback: SearchCallback? = null

    /**
     * Back never calls super: the activity closes only through onAdClosed, either directly or
     * after the interstitial is shown.
     */
    override fun onBackPressed() {
        // Not calling super
        if (adsManager != null) {
            // The interstitial config below names this activity as its callback, which is how
            // closing the ad is meant to reach onAdClosed.
            adsManager?.showAd(this, "interstitial")
        } else {
            onAdClosed("interstitial", false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.mode = intent.getIntExtra("KeyNameInt", DEFAULT_MODE)
        val screenTitle = intent.getStringExtra("KeyTitle")

        setSupportActionBar(findViewById(R.id.toolbar))
        title = screenTitle
        // 0 gives FN and 1 gives F3; any other value, for example 5, falls through to PG.
        val contentType = when (mode) {
            0 -> ContentType.FN
            1 -> ContentType.F3
            else -> ContentType.PG
        }
        val themeId = when (contentType) {
            ContentType.FN -> R.style.TitleFN
            ContentType.F3 -> R.style.TitleF3
            ContentType.PG -> R.style.TitlePG
        }
        findViewById<Toolbar>(R.id.toolbar).run {
            setTitleTextAppearance(this@ListEmoteMenuActivity, themeId)
        }

        // Posting to the toolbar defers ad loading until after the first layout pass has been
        // queued.
        // The list of this catalogue; the search box filters it through searchCallback.
        val fragment = TorraRixFragment.newInstance(mode, 0, false, false)
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        // The same fragment that shows the list takes the filter queries, so the search box always
        // drives the list it sits above.
        searchCallback = fragment

        findViewById<Toolbar>(R.id.toolbar).post(LoadAdsRunnable(this))
    }

    /**
     * Both the ad tag and isCompleted are ignored, so every path out of this screen ends in the same
     * transition finish.
     */
    override fun onAdClosed(adTag: String, isCompleted: Boolean) {
        finishAfterTransition()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up takes the same ad-then-finish path as back, and returning true marks the navigation
        // as handled.
        onBackPressed()
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val searchMenuItem = menu.findItem(R.id.menuSearch)
        // The cast requires menu_search to give menuSearch a SearchView action view; any other
        // view type throws ClassCastException here.
        val searchView = searchMenuItem.actionView as SearchView
        searchView.findViewById<View>(R.id.search_plate).setBackgroundColor(Color.TRANSPARENT); // remove default underline
        searchView.setOnQueryTextListener(SearchListener(searchView, searchMenuItem, this))
        searchView.setOnCloseListener(SearchCloseListener())
        return true
    }

    override fun getBannerAdConfigs(): List<BannerAdConfig> {
        return listOf(BannerAdConfig("BA_LIST_EMOTE", AdDesignOption(true, true)))
    }

    override fun getInterstitialAdConfigs(): List<InterstitialAdConfig> {
        // callback = this is what ties the interstitial's close to onAdClosed, which ends the
        // screen.
        return listOf(InterstitialAdConfig("IA_LIST_EMOTE", callback = this))
    }

    override fun onDestroy() {
        // Cleared before super so search events that arrive late do nothing instead of reaching a
        // destroyed fragment.
        searchCallback = null
        super.onDestroy()
    }

    fun onDownloadsClick(view: View) {
        // The View parameter is unused and only fits the click-handler signature; the scene
        // transition bundle animates the move to the new screen.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this)
        startActivity(Intent(this, DownloadsActivity::class.java), options.toBundle())
    }

    fun onFavsClick(view: View) {
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this)
        startActivity(Intent(this, FavouritesActivity::class.java), options.toBundle())
    }

    inner class SearchCloseListener : SearchView.OnCloseListener {
        override fun onClose(): Boolean {
            // An empty query removes any filter, so the full list is back when the search view
            // closes.
            searchCallback?.applyQuery("")
            // Returning false lets SearchView carry out its own close handling as well.
            return false
        }
    }

    class SearchListener(
        private val view: SearchView,
        private val item: MenuItem,
        private val activity: ListEmoteMenuActivity
    ) : SearchView.OnQueryTextListener {

        override fun onQueryTextChange(newText: String?): Boolean {
            // Filters on every keystroke; trimming makes "  abc " and "abc" give the same result.
            activity.searchCallback?.applyQuery(newText!!.trim())
            return false
        }

        override fun onQueryTextSubmit(query: String?): Boolean {
            // Submitting closes the search UI by iconifying the view and then collapsing its menu
            // item; returning false keeps SearchView's default submit handling.
            if (!view.isIconified) {
                view.isIconified = true
            }
            item.collapseActionView()
            return false
        }
    }
}
