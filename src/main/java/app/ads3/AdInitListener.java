package app.ads3;

import com.facebook.ads.AudienceNetworkAds;

/**
 * AdInitListener
 * <p>
 * Receives the result of the Audience Network initialization.
 * </p>
 */
public class AdInitListener implements AudienceNetworkAds.InitListener {

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        // Failures only reach this branch, and successful results are ignored.
        if (!result.isSuccess()) {
            // The failure message is built but not reported anywhere.
            String message = "FBAudienceNetwork " +
                    result.getMessage();
        }
    }
}
