package app.ads;

import ads.InterstitialAd2;
import core.UnitValue;
import functions.Function1Callback;
import lambdas.LambdaBase;
import util.LangUtils;

/**
 * Shows the splash ad once it has loaded.
 */
public final class SplashAdCallback extends LambdaBase implements Function1Callback {
    public final Function1Callback<Boolean, UnitValue> onComplete;
    public final InterstitialAd2 splashAd;

    public SplashAdCallback(InterstitialAd2 ad, Function1Callback<? super Boolean, UnitValue> callback) {
        super(1);
        this.splashAd = ad;
        this.onComplete = (Function1Callback<Boolean, UnitValue>) callback;
    }

    @Override // functions.Function1Callback
    public Object invoke(Object obj) {
        // onComplete(false) is called when loading fails or when tryShow returns false. After a
        // successful show, this callback does not call onComplete.
        if (((Boolean) obj).booleanValue()) {
            if (!this.splashAd.tryShow()) {
                String message = "Custom Splash Ad was loaded, but not built.";
                LangUtils.checkParameter(message, "message");
                this.onComplete.invoke(Boolean.FALSE);
            }
        } else {
            String message2 = "Failed to load Custom Splash Ad.";
            LangUtils.checkParameter(message2, "message");
            this.onComplete.invoke(Boolean.FALSE);
        }
        return UnitValue.INSTANCE;
    }
}
