/*
 * Shows the result of an emote download. It reads the item, a list index and a success flag from
 * the launching intent, then sets the title, icon and single action button to either a success or
 * a failure look. The item extra is required: without it the screen shows an error toast and
 * closes. The screen declares one native ad slot and one interstitial slot, and it registers
 * itself as the interstitial's callback, so closing that ad runs onFinished.
 */
package com.galdator.view.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import config.NativeAdConfig;
import config.InterstitialAdConfig;
import base.BaseActivity;
import callback.AdCallback;
import com.cymelio.R;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import app.emotes.listeners.EmoteDownloadClickListener;
import model.EmoteItem;

public final class EmoteDownloadResultActivity extends BaseActivity implements AdCallback {

    /**
     * Fallback for the "nameInt" extra when the intent does not carry it.
     */
    public static final int defaultIndex = 0;

    public EmoteItem item;

    public int nameIndex;
    public boolean success;
    /**
     * Starts as a shared no-op so onAdClosed can invoke it without a null check; other code may
     * replace it with a real action.
     */
    public Function0<Unit> onFinished = NoOpCallback.INSTANCE;

    public EmoteDownloadResultActivity() {
        super(R.layout.activity_emote_download_result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EmoteItem extraItem = (EmoteItem) getIntent().getSerializableExtra("com.cymelio.item");
        // Covers both a missing extra and a stored null; the early return keeps the rest of
        // onCreate from running with item unset.
        if (extraItem == null) {
            Toast.makeText(
                    this,
                    R.string.msg_unknow_error_please_try_again_later, Toast.LENGTH_SHORT
            ).show();
            finish();
            return;
        }
        item = extraItem;

        nameIndex = getIntent().getIntExtra("nameInt", defaultIndex);

        // An absent flag counts as a failed download, so the retry variant is shown.
        success = getIntent().getBooleanExtra("isSuccess", false);

        // Both branches give the same button a listener bound to this activity; the second
        // argument is 0 for the finalize action and 1 for the retry action.
        if (success) {

            ((TextView) findViewById(R.id.lblResultTitle)).setText(R.string.lbl_download_success);
            ((ImageView) findViewById(R.id.imgResult)).setBackgroundResource(R.drawable.bg_button_circle_success);
            ((ImageView) findViewById(R.id.imgResult)).setImageResource(R.drawable.ic_baseline_done_24);

            ((Button) findViewById(R.id.btnResultActionClick)).setText(R.string.action_finalize);
            ((Button) findViewById(R.id.btnResultActionClick)).setOnClickListener(new EmoteDownloadClickListener(this, 0));
        } else {
            ((TextView) findViewById(R.id.lblResultTitle)).setText(R.string.lbl_download_wrong);
            ((ImageView) findViewById(R.id.imgResult)).setBackgroundResource(R.drawable.bg_button_circle_wrong);
            ((ImageView) findViewById(R.id.imgResult)).setImageResource(R.drawable.ic_baseline_close_24);

            ((Button) findViewById(R.id.btnResultActionClick)).setText(R.string.action_retry);
            ((Button) findViewById(R.id.btnResultActionClick)).setOnClickListener(new EmoteDownloadClickListener(this, 1));
        }

    }

    @Override
    public List<NativeAdConfig> getNativeAdConfigs() {
        return CollectionsKt.listOf(
                new NativeAdConfig("NAS_EMOTE_DOWNLOAD_RESULT")
        );
    }

    @Override
    public List<InterstitialAdConfig> getInterstitialAdConfigs() {
        return CollectionsKt.listOf(
                new InterstitialAdConfig("IA_EMOTE_DOWNLOAD_RESULT", "interstitial", app.ads.AdsManager.AdSourceType.SYSTEM, this)
        );
    }

    /**
     * Runs on every close, whether or not the ad was completed, and ignores which ad closed.
     */
    @Override
    public void onAdClosed(String adTag, boolean isCompleted) {
        onFinished.invoke();
    }
}
