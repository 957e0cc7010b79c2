package customad

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.prinerex.base.view.activity.AdServiceBrowserActivity

/**
 * Opens a custom ad's action: [url] in the in-app browser, in an outside app, or as a store
 * package id (market link, web store page when no store app answers); then reports the click.
 */
class ActionClickListener(
    private val url: String,
    private val onClickSuccess: () -> Unit,
    private val actionType: ActionType,
    private val view: View
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val context = view.context
        try {
            when (actionType) {
                ActionType.OPEN_URL_IN_APP -> context.startActivity(
                    Intent(context, AdServiceBrowserActivity::class.java).putExtra("url", url)
                )
                ActionType.OPEN_URL_EXTERNAL -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                // This option treats url as a package id, not as a link.
                ActionType.OPEN_APP_PLAY_STORE -> try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$url")))
                } catch (e: ActivityNotFoundException) {
                    // Only a failed market link falls back to the web page; if this also fails,
                    // the outer catch is reached.
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$url"))
                    )
                }
            }
            // Reached only after an activity has started, so clicks are reported only for actions
            // that opened something.
            onClickSuccess()
        } catch (e: ActivityNotFoundException) {
            // nothing can open this action: no click is reported
        }
    }
}
