package listener

import android.app.Activity
import androidx.appcompat.widget.SearchView
import com.galdator.view.activity.DownloadsActivity
import com.galdator.view.activity.FavouritesActivity
import com.galdator.view.activity.ListEmoteActivity

/** Clears the screen's search when its search box closes; SearchView then closes as usual. */
class SearchCloseListener(private val activity: Activity) : SearchView.OnCloseListener {
    override fun onClose(): Boolean {
        // Other activities are ignored, and a null listFragment leaves the search as it is.
        when (activity) {
            is ListEmoteActivity -> activity.listFragment?.clearSearch()
            is DownloadsActivity -> activity.adapter.resetAll()
            is FavouritesActivity -> activity.adapter.resetAll()
        }
        // false lets SearchView finish its normal close.
        return false
    }
}
