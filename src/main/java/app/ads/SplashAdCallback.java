/*
 * Reacts to the load result of a custom splash interstitial. A loaded ad is shown through tryShow.
 * If tryShow returns false, or the load failed, onComplete gets false. When tryShow succeeds this
 * callback reports nothing, leaving any result to the ad's own listeners.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import ads.CustomInterstitialAd;

public final class SplashAdCallback extends Lambda implements Function1 {
    public final Function1<Boolean, Unit> onComplete;
    public final CustomInterstitialAd splashAd;

    public SplashAdCallback(CustomInterstitialAd ad, Function1<? super Boolean, Unit> callback) {
        super(1);
        this.splashAd = ad;
        this.onComplete = (Function1<Boolean, Unit>) callback;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            if (!this.splashAd.tryShow()) {
                String message = "Custom Splash Ad was loaded, but not built.";
                Intrinsics.checkNotNullParameter(message, "message");
                this.onComplete.invoke(Boolean.FALSE);
            }
        } else {
            String message = "Failed to load Custom Splash Ad.";
            Intrinsics.checkNotNullParameter(message, "message");
            this.onComplete.invoke(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
