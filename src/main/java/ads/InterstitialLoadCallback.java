package ads;

import android.view.View;

import customad.AdConfig;
import dialog.CustomAdDialog;
import o9.i_2;
import render.AdViewBuilder;
import w9.b_2;
import x9.c_2;

import org.json.JSONObject;

/**
 * Turns the fetched JSON into the interstitial dialog, answering the load callback exactly once.
 */
public final class InterstitialLoadCallback extends c_2 implements b_2 {
    public final b_2<Boolean, i_2> callback;
    public final InterstitialAd2 interstitial;
    public final AdConfig config;

    public InterstitialLoadCallback(b_2<? super Boolean, i_2> callback, InterstitialAd2 interstitialAd2, AdConfig config) {
        super(1);
        this.callback = (b_2<Boolean, i_2>) callback;
        this.interstitial = interstitialAd2;
        this.config = config;
    }

    @Override
    public Object a(Object obj) {
        JSONObject json = (JSONObject) obj;
        i_2 unit = null;
        if (json != null) {
            InterstitialAd2 interstitialAd2 = this.interstitial;
            AdConfig customAd = this.config;
            b_2<Boolean, i_2> resultCallback = this.callback;
            // A null view from the builder means the ad could not be built and is reported as
            // false.
            View adView = AdViewBuilder.build(interstitialAd2.loader, interstitialAd2.activity, interstitialAd2.layoutRes, customAd, json);
            if (adView != null) {
                CustomAdDialog customAdDialog = new CustomAdDialog();
                customAdDialog.style = interstitialAd2.dialogStyle;
                customAdDialog.adView = adView;
                customAdDialog.listener = interstitialAd2.listener;
                // The dialog is stored before dialogReady is set and before true is reported, so
                // tryShow() finds it once the caller hears of success.
                interstitialAd2.dialog = customAdDialog;
                interstitialAd2.dialogReady = true;
                resultCallback.a(Boolean.TRUE);
                unit = i_2.a;
            }
            if (unit == null) {
                resultCallback.a(Boolean.FALSE);
            }
            unit = i_2.a;
        }
        if (unit == null) {
            this.callback.a(Boolean.FALSE);
        }
        return i_2.a;
    }
}
