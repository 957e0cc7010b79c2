/*
 * Completes a CustomInterstitialAd load. It turns the fetched JSON into an ad view through
 * NativeAdViewFactory and wraps that view in an InterstitialDialogFragment, which it stores on the
 * interstitial. callback is invoked exactly once per call, and with true only when a view was
 * built.
 */
package ads;

import android.view.View;

import model.AdConfig;
import app.dialog.InterstitialDialogFragment;
import kotlin.Unit;
import app.ads4.NativeAdViewFactory;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class InterstitialLoadCallback extends Lambda<Unit> implements Function1<JSONObject, Unit> {
    public final Function1<Boolean, Unit> callback;
    public final CustomInterstitialAd interstitial;
    public final AdConfig config;

    public InterstitialLoadCallback(Function1<? super Boolean, Unit> callback, CustomInterstitialAd interstitial, AdConfig config) {
        super(1);
        this.callback = (Function1<Boolean, Unit>) callback;
        this.interstitial = interstitial;
        this.config = config;
    }

    @Override
    public Unit invoke(JSONObject json) {
        Unit unit = null;
        if (json != null) {
            // The layout comes from the interstitial's layoutRes field, read when the response
            // arrives and not when the fetch began.
            View adView = NativeAdViewFactory.INSTANCE.createAdView(interstitial.serverClient, interstitial.activity, interstitial.layoutRes, config, json);
            if (adView != null) {
                InterstitialDialogFragment customAdDialog = new InterstitialDialogFragment();
                customAdDialog.style = interstitial.dialogStyle;
                customAdDialog.adView = adView;
                customAdDialog.dismissListener = interstitial.listener;
                interstitial.dialog = customAdDialog;
                // dialogReady is set only after dialog is assigned, which keeps tryShow from
                // reaching its uninitialized-dialog throw.
                interstitial.dialogReady = true;
                callback.invoke(Boolean.TRUE);
                unit = Unit.INSTANCE;
            }
            // unit is still null here only when the factory returned no view.
            if (unit == null) {
                callback.invoke(Boolean.FALSE);
            }
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            this.callback.invoke(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
