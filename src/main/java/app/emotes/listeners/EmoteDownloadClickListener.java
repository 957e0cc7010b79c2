package app.emotes.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import com.galdator.view.activity.EmoteDownloadResultActivity;


/**
 * Variant 0 leads to the detail screen and any other variant to the progress download screen.
 * Either way, navigation is stored in onFinished instead of starting at once.
 */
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
                EmoteDownloadResultActivity this$0 = activity;
                int index = EmoteDownloadResultActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.onFinished = new OpenEmoteDetailAction(activity);
                 // onFinished is set before the ad is requested. Without an ads manager,
                 // onAdClosed is called at once with false.
                 if(this$0.adsManager != null)
                     this$0.adsManager.showAd(this$0, "interstitial");
                 else
                     this$0.onAdClosed("interstitial", false);

        break;
        default:
                EmoteDownloadResultActivity this$0_var = activity;
                int otherIndex = EmoteDownloadResultActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(this$0_var, "this$0");

                this$0_var.onFinished = new OpenProgressDownloadAction(activity);
                if(this$0_var.adsManager != null)
                    this$0_var.adsManager.showAd(this$0_var, "interstitial");
                else
                    this$0_var.onAdClosed("interstitial", false);
                break;
        }
    }
}
