package emotedetail

import ads.LoadBannerRunnable
import android.net.Uri
import android.view.View
import com.cymelio.R
import com.galdator.view.activity.EmoteDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Prepares the player with the item's video (no URL: the player reports an error) and posts the
 * screen's banner load, as the other screens do once their views are up, then restores the saved
 * speed once the screen's preferences have opened (they open asynchronously).
 */
class LoadEmoteTask(private val activity: EmoteDetailActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        EmoteDetailActivity.preparePlayer(activity, activity.item.videoUrl?.let { Uri.parse(it) })
        // Posted, so the banner load runs in a later main-thread message, after the current work
        // ends.
        activity.findViewById<View>(R.id.toolbar).post(LoadBannerRunnable(activity))
        // Polls every 20 ms with no time limit: it ends only when the preferences open or the
        // scope is cancelled.
        while (activity.preferences.preferences == null) {
            delay(20L)
        }
        EmoteDetailActivity.restoreSavedSpeed(activity)
    }
}
