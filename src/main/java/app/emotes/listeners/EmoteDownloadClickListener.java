/*
 * Handles a click on the download result screen. It stores the next navigation step in the
 * activity's onFinished field, then shows an interstitial ad, or calls onAdClosed directly when
 * there is no ads manager. Variant 0 leads to the emote detail screen; any other variant leads to
 * the download progress screen.
 */
package app.emotes.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import com.galdator.view.activity.EmoteDownloadResultActivity;


public final class EmoteDownloadClickListener implements View.OnClickListener{
    public EmoteDownloadClickListener(EmoteDownloadResultActivity activity, int variant){
        this.variant = variant;
        this.activity = activity;
    }
    public final int variant;
    public final EmoteDownloadResultActivity activity;

    @Override
    public final void onClick(View view) {
        switch (variant){
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // onFinished is assigned first so it is already in place when either branch below
                // hands control back to the activity.
                activity.onFinished = new OpenEmoteDetailAction(activity);
                 if(activity.adsManager != null)
                     activity.adsManager.showAd(activity, "interstitial");
                 else
                     activity.onAdClosed("interstitial", false);

        break;
        // Any variant other than 0 lands here, not only 1.
        default:
                Intrinsics.checkNotNullParameter(activity, "this$0");

                activity.onFinished = new OpenProgressDownloadAction(activity);
                if(activity.adsManager != null)
                    activity.adsManager.showAd(activity, "interstitial");
                else
                    activity.onAdClosed("interstitial", false);
                break;
        }
    }
}
