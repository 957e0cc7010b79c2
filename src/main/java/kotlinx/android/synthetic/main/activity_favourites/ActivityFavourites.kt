package kotlinx.android.synthetic.main.activity_favourites

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.cymelio.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

// Views of layout activity_favourites by id, as the Kotlin Android Extensions plugin (not available) named them.
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
/**
 * Each property looks the view up again on every read; store the result when it is used in a loop.
 */
val Activity.tabs: TabLayout get() = findViewById(R.id.tabs)
val Activity.pager: ViewPager get() = findViewById(R.id.pager)
val Activity.appBar: AppBarLayout get() = findViewById(R.id.appBar)
