/*
 * Handles the load result of a custom native ad slot. On success it reports the impression, starts
 * NativeSquareCustomLoader in the activity's lifecycle scope and swaps the spinner for the ad
 * container. On failure it takes one of two paths. It either hides the loading container, or, for
 * a SYSTEM-sourced slot whose frequency is not ALWAYS, switches the shared NativeAdConfig to PAID
 * and asks AdsManager.configureNative to try again.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.Objects;

import app.ads2.ServerClient;
import androidx.lifecycle.LifecycleOwnerKt;
import model.AdConfig;
import model.AdDisplayInfo;
import coroutines.CoroutineLauncher;
import enums.AdFrequency;
import kotlin.jvm.internal.Lambda;

public final class CustomNativeCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final RelativeLayout adContainer;
    public final config.NativeAdConfig nativeConfig;
    public final AdDisplayInfo adInfo;
    public final AdsManager host;
    public final AdConfig adSlot;
    public final RelativeLayout loadingContainer;

    public CustomNativeCallback(AdsManager adsManager, AdConfig adConfig, RelativeLayout loadingContainer, RelativeLayout adContainer, config.NativeAdConfig nativeAdConfig, AdDisplayInfo adDisplayInfo) {
        super(1);
        this.host = adsManager;
        this.adSlot = adConfig;
        this.loadingContainer = loadingContainer;
        this.adContainer = adContainer;
        this.nativeConfig = nativeAdConfig;
        this.adInfo = adDisplayInfo;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Boolean loaded) {
        // On success: report the slot to serverClient when one is set, start NativeSquareCustomLoader,
        // hide the progress bar (GONE) and show the ad container (VISIBLE).
        if (loaded) {
            ServerClient adClient = this.host.serverClient;
            if (adClient != null) {
                adClient.sendImpressionEvent(this.adSlot);
            }
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this.host.activity), null, 0, new NativeSquareCustomLoader(this.host, this.adInfo, this.adSlot), 3, null);
            Objects.requireNonNull(this.host);
            ((ProgressBar) this.loadingContainer.findViewById(com.cymelio.R.id.amProgress)).setVisibility(View.GONE);
            this.adContainer.setVisibility(View.VISIBLE);
        } else if (this.nativeConfig.mode != AdsManager.AdSourceType.SYSTEM || this.adSlot.frequency == AdFrequency.ALWAYS) {
            String message = "Failed to load custom native ad [" + this.adInfo.adId + "][" + this.nativeConfig.key + "].";
            Intrinsics.checkNotNullParameter(message, "message");
            // Hides the whole loading container, spinner included, and leaves the ad container's
            // visibility as it was.
            this.loadingContainer.setVisibility(View.GONE);
        } else {
            String message = "Failed to load custom native ad [" + this.adInfo.adId + "][" + this.nativeConfig.key + "]. A paid ad will be displayed instead, if posible.";
            Intrinsics.checkNotNullParameter(message, "message");
            Objects.requireNonNull(this.nativeConfig);
            // Mutates the config that was passed in, so the mode change stays visible to anything
            // else holding this NativeAdConfig.
            this.nativeConfig.mode = AdsManager.AdSourceType.PAID;
            this.host.configureNative(this.nativeConfig);
        }
        return Unit.INSTANCE;
    }
}
