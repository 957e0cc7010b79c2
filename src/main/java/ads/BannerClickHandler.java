package ads;

import model.AdConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Reports a successful click on a custom banner's action to the ad server.
 */
public final class BannerClickHandler extends Lambda implements Function0 {
    public final SlideAdController slideController;
    public final AdConfig customAd;

    public BannerClickHandler(SlideAdController slideController, AdConfig customAd) {
        // Arity 0 matches Function0.
        super(0);
        this.slideController = slideController;
        this.customAd = customAd;
    }

    @Override
    public Object invoke() {
        // Without a server client the click is not reported; Unit is still returned, as Function0
        // expects.
        if (slideController.serverClient != null) {
            slideController.serverClient.sendClickEvent(customAd);
        }
        return Unit.INSTANCE;
    }
}
