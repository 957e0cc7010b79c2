package app.ads4

import android.widget.ImageView
import app.ads2.ServerClient
import app.ads3.getStringOrDefault
import app.ads3.loadAdImage
import com.synnapps.carouselview.ImageListener
import customad.ActionClickListener
import customad.ActionType
import model.AdConfig
import org.json.JSONArray

/** Fills a carousel page with its media image ("url" of the media, or the media text); a tap runs the ad's action. */
class CarouselImageListener(
    private val medias: JSONArray,
    private val actionType: ActionType,
    private val actionUrl: String,
    private val serverClient: ServerClient,
    private val customAd: AdConfig
) : ImageListener {
    override fun setImageForPosition(position: Int, imageView: ImageView) {
        val media = medias.optJSONObject(position)
        // optJSONObject gives null for an entry that is not an object, so that page is read as a
        // plain string.
        val url = if (media != null) media.getStringOrDefault("url") else medias.optString(position)
        imageView.loadAdImage(url)
        // Every page gets the same action and click report; the position only selects the image.
        imageView.setOnClickListener(
            ActionClickListener(actionUrl, { serverClient.sendClickEvent(customAd) }, actionType, imageView)
        )
    }
}
