/*
 * Shows the favourite emotes in a ViewPager backed by an EmotePagerAdapter. In the "gen" flavour
 * each page has a tab; in other flavours the tab row is hidden. Selecting a page triggers
 * applyPageTheme to restyle the toolbar title and every tab title. Text typed in the menu's search
 * field is trimmed and passed to the adapter's filterAll on each change, and the banner load is
 * posted to the app bar.
 */
package com.galdator.view.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.viewpager.widget.ViewPager
import addesign.AdDesignOption
import config.BannerAdConfig
import app.emotes.db.ContentType
import adapter.EmotePagerAdapter
import ads.LoadBannerRunnable
import base.BaseActivity
import com.cymelio.BuildConfig
import com.cymelio.R
import listener.SearchCloseListener
import kotlinx.android.synthetic.main.activity_favourites.*

class FavouritesActivity : BaseActivity(R.layout.activity_favourites) {

    // Initialised in onCreate; touching it earlier throws UninitializedPropertyAccessException.
    lateinit var adapter: EmotePagerAdapter

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        setTitle(R.string.action_favourites)

        // The "gen" flavour lists the three catalogues, one per tab; the others only their own.
        adapter = EmotePagerAdapter(this, supportFragmentManager, 0, true, false, when (BuildConfig.FLAVOR) {
            "gen" -> null
            "fn" -> ContentType.FN
            "f3" -> ContentType.F3
            else -> ContentType.PG
        })
        // Same constructor call as in DownloadsActivity except for the two booleans, which here
        // are true and then false.
        pager.adapter = adapter

        // Keeps pages within two positions alive, which with three tabs means no page is torn down
        // by swiping.
        pager.offscreenPageLimit = 2
        // The listener property is initialised when the activity is constructed, before onCreate,
        // so it is already set here.
        pager.addOnPageChangeListener(pageChangeListener)
        tabs.setupWithViewPager(pager)

        if (BuildConfig.FLAVOR != "gen") {
            tabs.visibility = View.GONE
        }

        // The posted runnable runs after onCreate, once the app bar is attached to a window.
        appBar.post(LoadBannerRunnable(this))
    }

    // The style follows the selected position for the toolbar and all tabs alike: position 0 gives
    // TitleFN everywhere, 1 gives TitleF3, and any higher position gives TitlePG.
    private fun applyPageTheme(position: Int) {
        val contentType = when (position) {
            0 -> ContentType.FN
            1 -> ContentType.F3
            else -> ContentType.PG
        }

        toolbar.setTitleTextAppearance(this@FavouritesActivity, when (contentType) {
            ContentType.F3 -> R.style.TitleF3
            ContentType.PG -> R.style.TitlePG
            else -> R.style.TitleFN
        })
        toolbar.setTitleTextColor(Color.BLACK)

        // Depends on TabLayout internals: its first child holds a LinearLayout per tab, with the
        // title TextView at index 1. A different tree makes the casts throw ClassCastException.
        for (i in 0 until tabs.tabCount) {
            val tab = (tabs.getChildAt(0) as LinearLayout).getChildAt(i) as LinearLayout
            val title = tab.getChildAt(1) as TextView
            // The Int-only setTextAppearance needs API 23; earlier versions take the Context
            // overload.
            when (Build.VERSION.SDK_INT) {
                in 23..Int.MAX_VALUE -> title.setTextAppearance(when (contentType) {
                    ContentType.F3 -> R.style.TitleF3
                    ContentType.PG -> R.style.TitlePG
                    else -> R.style.TitleFN
                })
                else -> title.setTextAppearance(this@FavouritesActivity, when (contentType) {
                    ContentType.F3 -> R.style.TitleF3
                    ContentType.PG -> R.style.TitlePG
                    else -> R.style.TitleFN
                })
            }
            // Applied after the style so that they override any colour or size it sets.
            title.setTextColor(Color.BLACK)
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0f)
        }
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {
            applyPageTheme(position)
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val menuItem = menu!!.findItem(R.id.menuSearch)
        val searchView = menuItem.actionView as SearchView

        searchView.apply {
            // Removes the default background of the SearchView's text plate.
            findViewById<View>(R.id.search_plate).setBackgroundColor(Color.TRANSPARENT)
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(query: String?): Boolean {
                    // adapter is set in onCreate, before the search field exists.
                    adapter.filterAll(query!!.trim())
                    return false
                }

                override fun onQueryTextSubmit(query: String?): Boolean {
                    // Typing has already filtered the pages, so submit just iconifies and
                    // collapses the search item.
                    if (!isIconified) isIconified = true
                    menuItem.collapseActionView()
                    return false
                }
            })

            setOnCloseListener(SearchCloseListener(this@FavouritesActivity))
        }

        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        // Finishes after the exit transition; returning true reports up-navigation as handled.
        finishAfterTransition()
        return true
    }

    override fun getBannerAdConfigs(): List<BannerAdConfig> = listOf(
            BannerAdConfig("BA_FAVOURITES", AdDesignOption(useFrame = true, useBackground = true))
    )

}
