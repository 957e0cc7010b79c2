/*
 * Turns a fetched ad's JSON into a banner view for a SlideAdController and reports the result
 * through onLoaded. The text fields come from the first entry of the "translations" array. The
 * action type, action URI and icon come from the top-level object. The loader writes the inflated
 * view and its two label layouts into the controller's fields, where the controller's slide
 * animation later moves them. onLoaded receives the view on success, or null when the JSON is
 * null, lacks a required field, names an unknown action type, or throws while being read.
 */
package ads;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymelio.R;

import customad.ActionClickListener;
import customad.ActionType;
import model.AdConfig;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.ads3.AdImageLoaderKt;
import app.ads3.JsonExtensionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class BannerAdLoader extends Lambda<Unit> implements Function1<JSONObject, Unit> {
    public final Function1<View, Unit> onLoaded;
    public final SlideAdController slideController;
    public final AdConfig customAd;

    public BannerAdLoader(Function1<? super View, Unit> onLoaded, SlideAdController slideController, AdConfig customAd) {
        super(1);
        this.onLoaded = (Function1<View, Unit>) onLoaded;
        this.slideController = slideController;
        this.customAd = customAd;
    }

    @Override
    public Unit invoke(JSONObject json) {
        Unit unit = null;
        if (json != null) {
            try {
                JSONObject translation = JsonExtensionsKt.getJsonObjectOrEmpty(JsonExtensionsKt.getJsonArrayOrEmpty(json, "translations"), 0);
                // Inflated without a parent, so whoever receives the view through onLoaded decides
                // where it is attached.
                View bannerView = LayoutInflater.from(slideController.activity).inflate(R.layout.layout_custom_banner, null);
                ImageView adIconView = (ImageView) bannerView.findViewById(R.id.amAdIconView);
                TextView titleView = (TextView) bannerView.findViewById(R.id.amAdTitle);
                TextView shortDescView = (TextView) bannerView.findViewById(R.id.amAdShortDesc);
                TextView longDescView = (TextView) bannerView.findViewById(R.id.amAdLongDesc);
                Button actionButton = (Button) bannerView.findViewById(R.id.amAdAction);
                // The labels are written to the controller before the ad is validated, so they are
                // replaced even when the ad is rejected below.
                slideController.topLabel = (LinearLayout) bannerView.findViewById(R.id.amLytLbl1);
                slideController.bottomLabel = (LinearLayout) bannerView.findViewById(R.id.amLytLbl2);
                // Only the translation at index 0 is read; any later entries in the array are
                // ignored.
                String adTitle = JsonExtensionsKt.getStringOrDefault(translation, "adTitle");
                String shortDescription = JsonExtensionsKt.getStringOrDefault(translation, "shortDescription");
                String longDescription = JsonExtensionsKt.getStringOrDefault(translation, "longDescription");
                String actionTitle = JsonExtensionsKt.getStringOrDefault(translation, "actionTitle");
                String actionTypeName = JsonExtensionsKt.getStringOrDefault(json, "actionType");
                String actionUri = JsonExtensionsKt.getStringOrDefault(json, "actionUri");
                String icon = JsonExtensionsKt.getStringOrDefault(json, "icon");
                // The string's hash picks a candidate branch and equals confirms the match. For
                // example "open_url_external" becomes OPEN_URL_EXTERNAL, while any other name
                // leaves actionType null and the ad is rejected.
                int hashCode = actionTypeName.hashCode();
                ActionType actionType = null;
                if (hashCode != 651675760) {
                    if (hashCode != 1150306185) {
                        if (hashCode == 1240524268 && actionTypeName.equals("open_url_in_app")) {
                            actionType = ActionType.OPEN_URL_IN_APP;
                        }
                    } else if (actionTypeName.equals("open_app_play_store")) {
                        actionType = ActionType.OPEN_APP_PLAY_STORE;
                    }
                } else if (actionTypeName.equals("open_url_external")) {
                    actionType = ActionType.OPEN_URL_EXTERNAL;
                }
                // Only a complete ad with a known action type is shown
                if ((adTitle.length() == 0) || (shortDescription.length() == 0) || (actionTitle.length() == 0) || (actionUri.length() == 0) || actionType == null) {
                    // The long description and icon are not part of this check; an empty long
                    // description only turns sliding off.
                    onLoaded.invoke(null);
                } else {
                    Intrinsics.checkNotNullExpressionValue(adIconView, "adIconView");
                    AdImageLoaderKt.loadAdImage(adIconView, icon);
                    titleView.setText(adTitle);
                    shortDescView.setText(shortDescription);
                    longDescView.setText(longDescription);
                    actionButton.setText(actionTitle);
                    BannerClickHandler clickHandler = new BannerClickHandler(slideController, customAd);
                    Intrinsics.checkNotNullParameter(actionButton, "view");
                    Intrinsics.checkNotNullParameter(actionType, "actionType");
                    Intrinsics.checkNotNullParameter(actionUri, "actionUri");
                    Intrinsics.checkNotNullParameter(clickHandler, "onClickSuccess");
                    actionButton.setOnClickListener(new ActionClickListener(actionUri, clickHandler, actionType, actionButton));
                    slideController.bannerView = bannerView;
                    // Sliding depends only on the long description. For example, an empty
                    // longDescription sets slideEnabled to false and no SlideStartTask is posted.
                    slideController.slideEnabled = longDescription.length() > 0;
                    if (slideController.slideEnabled) {
                        // Posting queues the start on the view's message queue instead of running
                        // it inside this call.
                        bannerView.post(new SlideStartTask(slideController));
                    }
                    onLoaded.invoke(bannerView);
                }
            } catch (Exception e) {
                Intrinsics.checkNotNullParameter(e, "e");
                onLoaded.invoke(null);
            }
            unit = Unit.INSTANCE;
        }
        // unit is still null only when json was null, so a missing response also reaches onLoaded
        // as null.
        if (unit == null) {
            this.onLoaded.invoke(null);
        }
        return Unit.INSTANCE;
    }
}
