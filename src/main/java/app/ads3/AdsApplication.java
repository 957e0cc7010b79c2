package app.ads3;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Application
 *
 * <p>
 * - Initializes the Audience Network SDK if it is not initialized yet.
 * </p>
 *
 */
public class AdsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs in every app process, so the check keeps the SDK from initializing twice.
        if (!AudienceNetworkAds.isInitialized(this)) {
            // Initialization of FBAudienceNetwork.
            AudienceNetworkAds
                    .buildInitSettings(this)
                            .withInitListener(new AdInitListener())
                    .initialize();
        }
    }

}
