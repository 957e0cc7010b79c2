package app.ads;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.Objects;

import app.ads2.AdClient;
import app.styles.CoroutineScopes;
import config.AdConfig;
import config.AdDisplayInfo;
import core.UnitValue;
import coroutines.CoroutineLauncher;
import frequency.AdFrequency;
import functions.Function1Callback;
import lambdas.LambdaBase;
import nativead.NativeAdConfig;
import util.LangUtils;

/**
 * Handles the result of loading a custom native ad. The argument must be a Boolean success flag.
 */
public final class CustomBannerCallback extends LambdaBase implements Function1Callback {
    public final RelativeLayout adContainer;
    public final NativeAdConfig nativeAd;
    public final AdDisplayInfo adConfig;
    public final AdsManager host;
    public final AdConfig adSlot;
    public final RelativeLayout loadingContainer;

    public CustomBannerCallback(AdsManager adsManager, AdConfig adConfig, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, NativeAdConfig nativeAdConfig, AdDisplayInfo adDisplayInfo) {
        super(1);
        this.host = adsManager;
        this.adSlot = adConfig;
        this.loadingContainer = relativeLayout;
        this.adContainer = relativeLayout2;
        this.nativeAd = nativeAdConfig;
        this.adConfig = adDisplayInfo;
    }

    @Override // functions.Function1Callback
    public Object invoke(Object obj) {
        // On success: report the slot to adLoader when one is set, start NativeSquareCustomLoader,
        // hide the progress bar (GONE) and show the ad container (VISIBLE).
        if (((Boolean) obj).booleanValue()) {
            AdClient adClient = this.host.adLoader;
            if (adClient != null) {
                adClient.onAdShown(this.adSlot);
            }
            CoroutineLauncher.launch(CoroutineScopes.scopeOf(this.host.activity), null, 0, new NativeSquareCustomLoader(this.host, this.adConfig, this.adSlot, null), 3, null);
            Objects.requireNonNull(this.host);
            ((ProgressBar) this.loadingContainer.findViewById(com.cymelio.R.id.amProgress)).setVisibility(8);
            this.adContainer.setVisibility(0);
        } else if (this.nativeAd.mode != AdsManager.AdMode.SYSTEM || this.adSlot.frequency == AdFrequency.ALWAYS) {
            String message = "Failed to load custom native ad [" + this.adConfig.name + "][" + this.nativeAd.id + "].";
            LangUtils.checkParameter(message, "message");
            this.loadingContainer.setVisibility(8);
        } else {
            String message2 = "Failed to load custom native ad [" + this.adConfig.name + "][" + this.nativeAd.id + "]. A paid ad will be displayed instead, if posible.";
            LangUtils.checkParameter(message2, "message");
            AdsManager adsManager = this.host;
            NativeAdConfig nativeAdConfig = this.nativeAd;
            AdsManager.AdMode adMode = AdsManager.AdMode.PAID;
            Objects.requireNonNull(nativeAdConfig);
            nativeAdConfig.mode = adMode;
            adsManager.configureNative(nativeAdConfig);
        }
        return UnitValue.INSTANCE;
    }
}
