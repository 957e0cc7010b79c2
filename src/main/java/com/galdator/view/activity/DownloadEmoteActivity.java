/*
 * Screen that receives an EmoteItem and a name index through its Intent. A yes passes both on to
 * ProgressDownloadEmoteActivity with a scene transition. A no shows the "interstitial" ad when an
 * adsManager exists, and the screen finishes once an ad closes, or at once if there is no
 * adsManager. BaseActivity receives the layout through the constructor and the native and
 * interstitial ad placements through the two config getters.
 */
package com.galdator.view.activity;

import app.ads.AdsManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.cymelio.R;

import java.util.List;

import base.BaseActivity;
import config.NativeAdConfig;
import config.InterstitialAdConfig;
import callback.AdCallback;
import model.EmoteItem;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.app.ActivityOptionsCompat;

public final class DownloadEmoteActivity extends BaseActivity implements AdCallback {


    /**
     * Set in onCreate from the "com.cymelio.item" extra. If that extra is missing, it stays null
     * and the activity finishes.
     */
    public EmoteItem item;

    /**
     * Defaults to 0 when the "nameInt" extra is absent, and is passed on unchanged.
     */
    public int nameIndex;

    public DownloadEmoteActivity() {
        super(R.layout.activity_download_emote);
    }

    @Override
    public List<NativeAdConfig> getNativeAdConfigs() {
        return kotlin.collections.CollectionsKt.listOf(new NativeAdConfig("NAS_DOWNLOAD_EMOTE"));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A Serializable extra of another type throws ClassCastException here and never reaches
        // the null check.
        EmoteItem serializableExtra = (EmoteItem) this.getIntent().getSerializableExtra("com.cymelio.item");
        if (serializableExtra == null) {

            // Error path: show a short toast, then close the screen without setting item.
            Toast.makeText(this, R.string.msg_unknow_error_please_try_again_later, Toast.LENGTH_SHORT).show();
            this.finish();

        } else {
            this.item = serializableExtra;
            this.nameIndex = this.getIntent().getIntExtra("nameInt", 0);
        }


    }


    @Override
    public void onAdClosed(String adTag, boolean isCompleted) {
        // Any finished ad closes this screen, whatever the tag or isCompleted.
        Intrinsics.checkNotNullParameter(adTag, "adTag");
        this.finish();
    }

    public final void onYesClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intent intent = new Intent(DownloadEmoteActivity.this, ProgressDownloadEmoteActivity.class);
        // item is only set when onCreate received a valid extra
        if (this.item == null) {
            Intrinsics.throwUninitializedPropertyAccessException("item");
            throw null;
        }
        intent.putExtra("com.cymelio.item", this.item);
        intent.putExtra("nameInt", this.nameIndex);
        this.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this)
                .toBundle());

    }

    public final void onNoClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        AdsManager adsManager = this.adsManager;
        if (adsManager != null) {
            // Uses the same "interstitial" tag that getInterstitialAdConfigs registers, with this
            // activity as its callback.
            adsManager.showAd(this, "interstitial");
        } else {
            // With no ads manager, the screen takes the same finishing path a closed ad would.
            this.onAdClosed("interstitial", false);
        }

    }

    @Override
    public List<InterstitialAdConfig> getInterstitialAdConfigs() {
        // Registers this activity in the config under the "interstitial" tag that onNoClick shows.
        return kotlin.collections.CollectionsKt.listOf(new InterstitialAdConfig("IA_DOWNLOAD_EMOTE", "interstitial", AdsManager.AdSourceType.SYSTEM, this));

    }

}
