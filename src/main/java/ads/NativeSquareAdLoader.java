package ads;

import android.view.View;
import android.widget.RelativeLayout;

import com.cymelio.R;

import customad.AdConfig;
import o9.i_2;
import render.AdViewBuilder;
import w9.b_2;
import x9.c_2;

import org.json.JSONObject;

/**
 * Builds a square native ad from the fetched JSON and adds it to the container, answering the load
 * callback exactly once.
 */
public final class NativeSquareAdLoader extends c_2 implements b_2 {
    public final b_2<Boolean, i_2> onLoaded;
    public final NativeAd2 nativeAd;
    public final AdConfig listener;
    public final RelativeLayout container;

    public NativeSquareAdLoader(b_2<? super Boolean, i_2> callback, NativeAd2 nativeAd2, AdConfig config, RelativeLayout relativeLayout) {
        super(1);
        this.onLoaded = (b_2<Boolean, i_2>) callback;
        this.nativeAd = nativeAd2;
        this.listener = config;
        this.container = relativeLayout;
    }

    @Override
    public Object a(Object obj) {
        JSONObject json = (JSONObject) obj;
        i_2 unit = null;
        if (json != null) {
            NativeAd2 nativeAd2 = this.nativeAd;
            AdConfig customAd = this.listener;
            b_2<Boolean, i_2> resultCallback = this.onLoaded;
            RelativeLayout relativeLayout = this.container;
            View adView = AdViewBuilder.build(nativeAd2.callback, nativeAd2.activity, R.layout.layout_custom_native_square, customAd, json);
            if (adView != null) {
                // The view is added to the container before true is reported, so the caller can
                // rely on it being there.
                relativeLayout.addView(adView);
                resultCallback.a(Boolean.TRUE);
                unit = i_2.a;
            }
            if (unit == null) {
                resultCallback.a(Boolean.FALSE);
            }
            unit = i_2.a;
        }
        if (unit == null) {
            this.onLoaded.a(Boolean.FALSE);
        }
        return i_2.a;
    }
}
