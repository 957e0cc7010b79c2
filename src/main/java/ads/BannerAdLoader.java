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
import customad.AdConfig;
import o9.i_2;
import u.e_2;
import util.ImageLoader;
import util.JsonUtils;
import w9.b_2;
import x9.c_2;

import org.json.JSONObject;

/**
 * Callback for a fetched banner ad's JSON; it always answers onLoaded exactly once, with the
 * inflated view or with null.
 */
public final class BannerAdLoader extends c_2 implements b_2 {
    public final b_2<View, i_2> onLoaded;
    public final SlideAdController slideController;
    public final AdConfig listener;

    public BannerAdLoader(b_2<? super View, i_2> onLoaded, SlideAdController slideController, AdConfig config) {
        super(1);
        this.onLoaded = (b_2<View, i_2>) onLoaded;
        this.slideController = slideController;
        this.listener = config;
    }

    @Override
    public Object a(Object o) {
        JSONObject json = (JSONObject) o;
        i_2 unit = null;
        // A null response skips the block, leaves unit null and is reported below as a failed
        // load.
        if (json != null) {
            SlideAdController slideAdController = this.slideController;
            b_2<View, i_2> callback = this.onLoaded;
            AdConfig customAd = this.listener;
            try {
                // Only the first entry of "translations" is used for the texts; the action, URI
                // and icon come from the top-level object.
                JSONObject translation = JsonUtils.getObject(JsonUtils.getArray(json, "translations"), 0);
                View inflate = LayoutInflater.from(slideAdController.activity).inflate(R.layout.layout_custom_banner, null);
                ImageView imageView = (ImageView) inflate.findViewById(R.id.amAdIconView);
                TextView textView = (TextView) inflate.findViewById(R.id.amAdTitle);
                TextView textView2 = (TextView) inflate.findViewById(R.id.amAdShortDesc);
                TextView textView3 = (TextView) inflate.findViewById(R.id.amAdLongDesc);
                Button button = (Button) inflate.findViewById(R.id.amAdAction);
                // The label layouts are stored on the controller before validation, so they are
                // replaced even when the ad is rejected.
                slideAdController.topLabel = (LinearLayout) inflate.findViewById(R.id.amLytLbl1);
                slideAdController.bottomLabel = (LinearLayout) inflate.findViewById(R.id.amLytLbl2);
                String adTitle = JsonUtils.getString(translation, "adTitle");
                String shortDescription = JsonUtils.getString(translation, "shortDescription");
                String longDescription = JsonUtils.getString(translation, "longDescription");
                String actionTitle = JsonUtils.getString(translation, "actionTitle");
                String actionTypeName = JsonUtils.getString(json, "actionType");
                String actionUri = JsonUtils.getString(json, "actionUri");
                String icon = JsonUtils.getString(json, "icon");
                // String switch over the action type: the hash picks a branch and equals()
                // confirms it, so a colliding name stays unmapped. Any other value leaves
                // actionType null and the ad is rejected.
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
                    callback.a(null);
                } else {
                    e_2.d(imageView, "adIconView");
                    ImageLoader.load(imageView, icon);
                    textView.setText(adTitle);
                    textView2.setText(shortDescription);
                    textView3.setText(longDescription);
                    button.setText(actionTitle);
                    // The click handler gets the controller and the config, so a successful click
                    // can be reported for this ad.
                    BannerClickHandler clickHandler = new BannerClickHandler(slideAdController, customAd);
                    e_2.f(button, "view");
                    e_2.f(actionType, "actionType");
                    e_2.f(actionUri, "actionUri");
                    e_2.f(clickHandler, "onClickSuccess");
                    button.setOnClickListener(new ActionClickListener(actionUri, clickHandler, actionType, button));
                    // A long description turns on the label slide; without one the banner stays
                    // still. An empty long description still counts as a complete ad.
                    slideAdController.bannerView = inflate;
                    slideAdController.slideEnabled = longDescription.length() > 0;
                    if (slideAdController.slideEnabled) {
                        // Posted so the slide starts after layout, when the banner and label
                        // heights are known to the animators.
                        inflate.post(new SlideStartTask(slideAdController));
                    }
                    callback.a(inflate);
                }
            } catch (Exception e) {
                e_2.f(e, "e");
                callback.a(null);
            }
            unit = i_2.a;
        }
        if (unit == null) {
            this.onLoaded.a(null);
        }
        return i_2.a;
    }
}
