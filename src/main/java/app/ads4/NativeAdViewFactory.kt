/*
 * Turns a JSON ad config into an inflated native ad view, or returns null when the config can't
 * drive one. createAdView reads the media list, the icon, the first translation and the action
 * fields. It rejects configs that lack a title, an action URL or a known action type, then
 * inflates the given layout. It binds a carousel that pages over the media list and fills the text
 * views. Empty texts hide their views, and whole sections collapse once everything they hold is
 * empty. The carousel image listener and the action button's click listener both get the action
 * type, the URL, the server client and the ad config.
 */
package app.ads4

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import customad.ActionClickListener
import customad.ActionType
import model.AdConfig
import app.ads2.ServerClient
import app.ads3.getJsonArrayOrEmpty
import app.ads3.getJsonObjectOrEmpty
import app.ads3.getStringOrDefault
import app.ads3.loadAdImage
import com.cymelio.R
import com.synnapps.carouselview.CarouselView
import org.json.JSONObject
import java.util.Random

@SuppressLint("InflateParams")
object NativeAdViewFactory {

    fun createAdView(
        serverClient: ServerClient,
        activity: Activity,
        layoutID: Int,
        customAd: AdConfig,
        configJson: JSONObject?,
    ): View? {
        try {
            // With no media there is nothing for the carousel to page through, and the nextInt
            // call below needs a positive bound.
            val carouselMedias = configJson.getJsonArrayOrEmpty("medias")
            if (carouselMedias.length() == 0)
                return null

            // Only the first entry of translations is used; any later translations are ignored.
            val carouselAdTranslationJson = configJson.getJsonArrayOrEmpty("translations").getJsonObjectOrEmpty(0)

            val icon = configJson.getStringOrDefault("icon")
            val adTitle = carouselAdTranslationJson.getStringOrDefault("adTitle")
            val adShortDesc = carouselAdTranslationJson.getStringOrDefault("shortDescription")
            val adLongDesc = carouselAdTranslationJson.getStringOrDefault("longDescription")
            val actionText = carouselAdTranslationJson.getStringOrDefault("actionTitle")
            val actionUrl = configJson.getStringOrDefault("actionUri")
            var actionType: ActionType? = null
            // Any other or missing actionType value leaves actionType null, which rejects the
            // config below.
            when (configJson.getStringOrDefault("actionType")) {
                "open_url_in_app" -> {
                    actionType = ActionType.OPEN_URL_IN_APP
                }
                "open_url_external" -> {
                    actionType = ActionType.OPEN_URL_EXTERNAL
                }
                "open_app_play_store" -> {
                    actionType = ActionType.OPEN_APP_PLAY_STORE
                }
            }

            // title, action url and action type are required
            if (adTitle.isEmpty() || actionUrl.isEmpty() || actionType == null)
                return null

            val inflater = LayoutInflater.from(activity)
            // The layout is inflated with no parent, so layout params on its root aren't resolved
            // against a container; the InflateParams lint is suppressed for this.
            val adView = inflater.inflate(layoutID, null)
            val adTextSection = adView.findViewById<View>(R.id.amLytText)
            val adDescSection = adView.findViewById<View>(R.id.amLytDescription)
            val adIconView = adView.findViewById<ImageView>(R.id.amAdIconView)
            val carouselAdTitle = adView.findViewById<TextView>(R.id.amAdTitle)
            val carouselView = adView.findViewById<CarouselView>(R.id.amCarousel)
            val carouselAdShortDesc = adView.findViewById<TextView>(R.id.amAdShortDesc)
            val carouselAdLongDesc = adView.findViewById<TextView>(R.id.amAdLongDesc)
            val carouselAdAction = adView.findViewById<TextView>(R.id.amAdAction)

            carouselView.pageCount = carouselMedias.length()
            carouselView.setImageListener(
                CarouselImageListener(
                    carouselMedias,
                    actionType,
                    actionUrl,
                    serverClient,
                    customAd
                )
            )
            // The carousel starts on a random page: with 3 media the index is 0, 1 or 2, and the
            // length check above keeps the bound above zero.
            carouselView.currentItem = Random().nextInt(carouselMedias.length())
            adIconView.loadAdImage(icon)
            carouselAdTitle.text = adTitle

            if (adShortDesc.isNotEmpty())
                carouselAdShortDesc.text = adShortDesc
            else
                carouselAdShortDesc.visibility = View.GONE

            if (adLongDesc.isNotEmpty())
                carouselAdLongDesc.text = adLongDesc
            else
                carouselAdLongDesc.visibility = View.GONE

            // The text section goes only when both descriptions are empty. The description section
            // also needs an empty action text, and it is null-checked because a layout may lack
            // it.
            if (adShortDesc.isEmpty() && adLongDesc.isEmpty())
                adTextSection.visibility = View.GONE

            if (adShortDesc.isEmpty() && adLongDesc.isEmpty() && actionText.isEmpty() && adDescSection != null)
                adDescSection.visibility = View.GONE

            if (actionText.isNotEmpty()) {
                carouselAdAction.text = actionText
                // The lambda passed in calls sendClickEvent for this ad config; the button keeps
                // its listener only when there is action text.
                carouselAdAction.setOnClickListener(
                    ActionClickListener(
                        actionUrl,
                        { serverClient.sendClickEvent(customAd) },
                        actionType,
                        carouselAdAction
                    )
                )
            } else {
                carouselAdAction.visibility = View.GONE
            }
            return adView
        } catch (ex: Exception) {
            // Any exception while reading the config or binding views, such as a view id missing
            // from the layout, yields null just like a rejected config.
            return null
        }
    }
}
