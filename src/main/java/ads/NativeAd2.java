package ads;

import e.h_2;
import app.ads2.AdClient;
import u.e_2;

/**
 * Holds the activity and client for native ads; show() and hide() do nothing.
 */
public final class NativeAd2 extends AdController {
    public final h_2 activity;
    public final AdClient callback;

    public NativeAd2(h_2 activity, AdClient adClient) {
        super();
        e_2.f(activity, "activity");
        this.activity = activity;
        this.callback = adClient;
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }
}
