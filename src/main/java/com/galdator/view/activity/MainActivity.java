/*
 * Handles the main menu's navigation. The three menu handlers each turn a ContentType's ordinal
 * into a list index from 0 to 2. Each then passes that index with a localized title to
 * launchTorraRix, which opens ListEmoteActivity with the two values as extras. The downloads and
 * favourites handlers open their screens directly. Every launch here goes through a
 * scene-transition animation bundle.
 */
package com.galdator.view.activity;

import android.content.Intent;
import android.view.View;

import java.util.List;

import androidx.core.app.ActivityOptionsCompat;

import config.NativeAdConfig;
import base.BaseActivity;
import com.cymelio.R;
import app.emotes.db.ContentType;
import kotlin.collections.CollectionsKt;

public final class MainActivity extends BaseActivity {

    public MainActivity() {
        super(R.layout.activity_main);
    }

    @Override
    public List<NativeAdConfig> getNativeAdConfigs() {
        return CollectionsKt.listOf(
                new NativeAdConfig("NAS_MAIN")
        );
    }

    /////////////////////
    // CLICKS
    /////////////////////
    public final void onMenuClick1(View view) {
        // Content type to list index: first two map to their ordinal, the rest to 2
        int ordinal = ContentType.FN.ordinal();
        int nameInt = ordinal == 0 ? 0 : (ordinal == 1 ? 1 : 2);
        launchTorraRix(
                nameInt,
                getString(R.string.lbl_emotes_for_1)
        );
    }

    public final void onMenuClick2(View view) {
        int ordinal = ContentType.F3.ordinal();
        // Uses the same mapping as onMenuClick1; for example, an ordinal of 1 yields 1, and an
        // ordinal of 4 is clamped to 2.
        int nameInt = ordinal == 0 ? 0 : (ordinal == 1 ? 1 : 2);
        launchTorraRix(
                nameInt,
                getString(R.string.lbl_emotes_for_2)
        );
    }

    public final void onMenuClick3(View view) {
        int ordinal = ContentType.PG.ordinal();
        int nameInt = ordinal == 0 ? 0 : (ordinal == 1 ? 1 : 2);
        launchTorraRix(
                nameInt,
                getString(R.string.lbl_emotes_for_3)
        );
    }

    /**
     * The receiving screen must read the values back under these exact keys, "KeyNameInt" and
     * "KeyTitle".
     */
    public final void launchTorraRix(int nameInt, String title) {
        Intent intent = new Intent(this, ListEmoteActivity.class);
        intent.putExtra("KeyNameInt", nameInt);
        intent.putExtra("KeyTitle", title);
        // No shared-element pairs are given, so the bundle carries only the activity transition
        // itself.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this);
        startActivity(intent, options.toBundle());
    }

    public final void onDownloadsClick(View view) {
        Intent intent = new Intent(this, DownloadsActivity.class);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this);
        startActivity(intent, options.toBundle());
    }

    public final void onFavsClick(View view) {
        Intent intent = new Intent(this, FavouritesActivity.class);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this);
        startActivity(intent, options.toBundle());
    }
}
