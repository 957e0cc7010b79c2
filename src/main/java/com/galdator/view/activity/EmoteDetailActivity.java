/*
 * Shows one emote clip in a looping, muted player, themed by an integer passed in the intent, with
 * buttons for playback speed, favorite, share and download. onCreate reads the item, styles the
 * toolbar, background and buttons, then starts LoadEmoteTask. preparePlayer builds the player, and
 * onPause, onResume and onDestroy then pause, resume and release it. Sharing and leaving both go
 * through an interstitial ad tag whose close lands in onAdClosed, or call onAdClosed directly when
 * there is no ads manager. The chosen speed is stored under the "speed" preference, and
 * restoreSavedSpeed reads it back with 1.0 as the default.
 */
package com.galdator.view.activity;

import callback.AdCallback;

import addesign.AdDesignOption;

import app.ads.AdsManager;

import config.BannerAdConfig;
import config.InterstitialAdConfig;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import base.BaseActivity;

import com.cymelio.R;
import com.google.android.exoplayer2.ui.PlayerView;

import app.emotes.db.EmoteDatabase;
import app.emotes.db.ContentType;

import emotedetail.LoadEmoteTask;
import app.emotes.listeners.EmoteDetailPlayerListener;
import app.emotes.listeners.SpeedRestoredCallback;

import coroutines.CoroutineLauncher;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import listeners.FavoriteClickListener;

import model.EmoteItem;

import kotlin.Unit;

import playback.PlaybackEngine;

import app.prefs.BooleanPrefCoroutine;
import app.prefs.FloatPrefCoroutine;
import app.prefs.PreferencesStore;
import app.prefs.RatingDialogLauncher;
import app.prefs.RatingState;

import handlers.RatingHandler;

public final class EmoteDetailActivity extends BaseActivity implements AdCallback, RatingHandler {
   public static final int DEFAULT_VALUE = 0;
   /**
    * Set from the intent in onCreate; the share text and the favorite icon both read it, so it
    * must be set before either runs.
    */
   public EmoteItem item;
   /**
    * Chooses the theme: 0 maps to ContentType.FN, 1 to F3, and any other value to PG; it is also
    * forwarded to the download screen.
    */
   public int nameInt;
   /**
    * Stays null until preparePlayer runs, which is why every lifecycle method and setSpeed checks
    * it first.
    */
   public PlaybackEngine player;
   public RatingState ratingManager;
   public PreferencesStore preferences;
   public EmoteDatabase dataManager;

   public EmoteDetailActivity() {
      super(R.layout.activity_emote_detail);
   }

   /**
    * Static and taking the activity, so it can be called from outside with any Uri. The order
    * matters: the view is bound and looping, volume and autoplay are set before the media item is
    * given and prepare() starts loading.
    */
   public static final void preparePlayer(EmoteDetailActivity activity, Uri uri) {
      activity.player = new PlaybackEngine(activity);
      activity.player.addListener(new EmoteDetailPlayerListener(activity));
      PlayerView playerView = (PlayerView) activity.findViewById(R.id.playerView);
      playerView.setPlayer(activity.player);
      if (activity.player != null) {
         // Repeat-all with a single media item keeps the one clip looping.
         activity.player.setRepeatMode(PlaybackEngine.REPEAT_MODE_ALL);
      }

      if (activity.player != null) {
         // The volume is clamped into 0..1, and 0 gives 0, so the clip always starts muted. The
         // player does the clamping itself.
         activity.player.setVolume(0.0F);
      }

      if (activity.player != null) {
         activity.player.setPlayWhenReady(true);
      }

      if (activity.player != null) {
         activity.player.setMediaItem(uri);
      }

      if (activity.player != null) {
         activity.player.prepare();
      }
   }

   /**
    * Reads item.isFavorite each time, so it has to be called again after anything changes that
    * flag.
    */
   public final void updateFavoriteIcon() {
      ImageButton button = (ImageButton) this.findViewById(R.id.btnFav);
      int icon;
      if (this.item.isFavorite) {
         icon = R.drawable.ic_favorite_black_24dp;
      } else {
         icon = R.drawable.ic_favorite_border_black_24dp;
      }

      button.setImageResource(icon);
   }

   @Override
   public void onAdClosed(String adTag, boolean shown) {
      if ("ForShare".equals(adTag)) {
         String bodyStart = this.getString(R.string.lbl_share_body_1);
         String bodyEnd = this.getString(R.string.lbl_share_body_2);
         StringBuilder builder = new StringBuilder();
         builder.append(bodyStart);
         builder.append(" \"");
         builder.append(this.item.name);
         builder.append("\" ");
         builder.append(bodyEnd);
         String text = builder.toString();
         builder = new StringBuilder();
         builder.append(text);
         builder.append(" ");
         builder.append("https://play.google.com/store/apps/details?id=" + "com.cymelio");
         builder.append(".");
         text = builder.toString();
         Intent intent = new Intent("android.intent.action.SEND");
         intent.setType("text/plain");
         intent.putExtra("android.intent.extra.TEXT", text);
         this.startActivity(Intent.createChooser(intent, this.getString(R.string.pf_share_lbl_share)));
         return;
      }

      // Leaving finishes only here, since onBackPressed does not call the superclass.
      if ("ForLeaving".equals(adTag)) {
         this.finish();
      }

   }

   @Override
   public void onDestroy() {
      // The check covers an activity closed in onCreate before a player was made; stop comes
      // before release, and both come before super.onDestroy().
      if (this.player != null) {
         this.player.stop();
      }

      if (this.player != null) {
         this.player.release();
      }

      super.onDestroy();
   }

   /**
    * Passes the item and nameInt on so the download screen can show the same emote with the same
    * theme.
    */
   public final void onDownloadClick(View view) {
      Intent intent = new Intent(this, DownloadEmoteActivity.class);
      intent.putExtra("com.cymelio.item", this.item);
      intent.putExtra("nameInt", this.nameInt);
      this.startActivity(intent);
   }

   @Override
   public void onClosed() {
      AdsManager adsManager = this.adsManager;
      if (adsManager != null) {
         if (adsManager != null) {
            adsManager.showAd(this, "ForLeaving");
         }
      } else {
         this.onAdClosed("ForLeaving", false);
      }

   }

   @Override
   public void onPause() {
      // Pauses without releasing, so onResume can continue from the same position.
      if (this.player != null) {
         this.player.setPlayWhenReady(false);
      }

      super.onPause();
   }

   @Override
   public void onResume() {
      super.onResume();
      if (this.player != null) {
         this.player.setPlayWhenReady(true);
      }

   }

   /**
    * With no ads manager, onAdClosed is called directly so that sharing still happens without an
    * ad.
    */
   public final void onShareClick(View view) {
      AdsManager adsManager = this.adsManager;
      if (adsManager != null) {
         if (adsManager != null) {
            adsManager.showAd(this, "ForShare");
         }
      } else {
         this.onAdClosed("ForShare", false);
      }

   }

   /**
    * The three handlers pass 0.5, 1.0 and 2.0; setSpeed maps these values back to btn1, btn2 and
    * btn3.
    */
   public final void onSpeedClick1(View view) {
      this.setSpeed(0.5F);
   }

   public final void onSpeedClick2(View view) {
      this.setSpeed(1.0F);
   }

   public final void onSpeedClick3(View view) {
      this.setSpeed(2.0F);
   }

   @Override
   public boolean onSupportNavigateUp() {
      // Routes the toolbar's up arrow through the same rating and ad flow as the back key.
      this.onBackPressed();
      return true;
   }

   @Override
   public void onBackPressed() {
      // Back does not call the superclass, so the screen closes only once the rating check and the
      // leaving ad have run.
      RatingState ratingManager = this.ratingManager;

      // Called with whether the rating dialog was shown; when not, leaving goes through the interstitial ad.
      final class LeaveCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
         public LeaveCallback() {
            super(1);
         }

         @Override
         public Object invoke(Object dialogShown) {
            // Only when no rating dialog was shown does it move on to the leaving ad, or to a
            // direct finish if there is no ads manager.
            if (!(Boolean) dialogShown) {
               EmoteDetailActivity activity = EmoteDetailActivity.this;
               AdsManager adsManager = activity.adsManager;
               Unit result;
               if (adsManager == null) {
                  result = null;
               } else {
                  adsManager.showAd(activity, "ForLeaving");
                  result = Unit.INSTANCE;
               }

               if (result == null) {
                  EmoteDetailActivity.this.onAdClosed("ForLeaving", false);
               }
            }

            return Unit.INSTANCE;
         }
      }

      LeaveCallback leaveCallback = new LeaveCallback();
      PreferencesStore preferences = ratingManager.preferences;
      RatingDialogLauncher callback = new RatingDialogLauncher(false, leaveCallback, ratingManager);
      // Reads "KeyRated" (default false) on the preferences scope and hands the value to
      // RatingDialogLauncher along with leaveCallback.
      CoroutineLauncher.launch(preferences.scope, null, 0, new BooleanPrefCoroutine(callback, preferences, "KeyRated", false), 3, null);
   }

   @Override
   public void onCreate(Bundle bundle) {
      ContentType type = ContentType.PG;
      ContentType f3 = ContentType.F3;
      ContentType fn = ContentType.FN;
      super.onCreate(bundle);
      EmoteItem extra = (EmoteItem) this.getIntent().getSerializableExtra("com.cymelio.item");
      // A missing item ends the screen before any field is set, so the player stays null and
      // onDestroy skips it.
      if (extra == null) {
         Toast.makeText(this, R.string.msg_unknow_error_please_try_again_later, Toast.LENGTH_SHORT).show();
         this.finish();
         return;
      }

      this.item = extra;
      // A missing extra gives 0, which selects the FN theme.
      this.nameInt = this.getIntent().getIntExtra("KeyNameInt", DEFAULT_VALUE);
      this.dataManager = EmoteDatabase.Companion.getInstance(this);
      this.preferences = new PreferencesStore(this, null, 0, 6);
      this.ratingManager = new RatingState(this, "com.cymelio", this);
      this.setSupportActionBar((Toolbar) this.findViewById(R.id.toolbar));
      androidx.appcompat.app.ActionBar actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
         actionBar.setDisplayShowHomeEnabled(true);
      }

      this.setTitle(this.item.name);
      Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
      int titleIndex = this.nameInt;
      // The ordinal of the chosen constant, not nameInt itself, picks the style: ordinal 0 gives
      // TitleFN, 1 gives TitleF3 and any other ordinal gives TitlePG.
      int titleOrdinal = (titleIndex != 0 ? titleIndex != 1 ? type : f3 : fn).ordinal();
      int titleStyle;
      if (titleOrdinal != 0) {
         if (titleOrdinal != 1) {
            titleStyle = R.style.TitlePG;
         } else {
            titleStyle = R.style.TitleF3;
         }
      } else {
         titleStyle = R.style.TitleFN;
      }

      toolbar.setTitleTextAppearance(this, titleStyle);

      LinearLayout root = (LinearLayout) this.findViewById(R.id.root);
      int rootIndex = this.nameInt;
      int rootOrdinal = (rootIndex != 0 ? rootIndex != 1 ? type : f3 : fn).ordinal();
      root.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this,
              rootOrdinal != 0
              ? rootOrdinal != 1 ? R.color.colorpg : R.color.colorf3
              : R.color.colorfn));
      this.findViewById(R.id.btnFav).setOnClickListener(new FavoriteClickListener(this));
      // Run after the listener is attached so the icon matches the item's flag from the start.
      this.updateFavoriteIcon();
      int sdk = Build.VERSION.SDK_INT;
      Button button1 = (Button) this.findViewById(R.id.btn1);
      int index1 = this.nameInt;
      int buttonStyle = R.style.ButtonPG;
      // The one-argument setTextAppearance exists only from API 23; older devices need the form
      // that also takes a Context.
      if (sdk >= 23) {
         int ordinal = (index1 != 0 ? index1 != 1 ? type : f3 : fn).ordinal();
         button1.setTextAppearance(ordinal != 0
                 ? ordinal != 1 ? R.style.ButtonPG : R.style.ButtonF3
                 : R.style.ButtonFN);
      } else {
         int ordinal = (index1 != 0 ? index1 != 1 ? type : f3 : fn).ordinal();
         button1.setTextAppearance(this,
                 ordinal != 0
                 ? ordinal != 1 ? R.style.ButtonPG : R.style.ButtonF3
                 : R.style.ButtonFN);
      }

      Button button2 = (Button) this.findViewById(R.id.btn2);
      int index2 = this.nameInt;
      if (sdk >= 23) {
         int ordinal = (index2 != 0 ? index2 != 1 ? type : f3 : fn).ordinal();
         button2.setTextAppearance(ordinal != 0
                 ? ordinal != 1 ? R.style.ButtonPG : R.style.ButtonF3
                 : R.style.ButtonFN);
      } else {
         int ordinal = (index2 != 0 ? index2 != 1 ? type : f3 : fn).ordinal();
         button2.setTextAppearance(this,
                 ordinal != 0
                 ? ordinal != 1 ? R.style.ButtonPG : R.style.ButtonF3
                 : R.style.ButtonFN);
      }

      // buttonStyle starts as ButtonPG and is only replaced for ordinals 0 and 1, so any other
      // ordinal keeps the PG style.
      Button button3 = (Button) this.findViewById(R.id.btn3);
      int index3 = this.nameInt;
      if (sdk >= 23) {
         int ordinal = (index3 != 0 ? index3 != 1 ? type : f3 : fn).ordinal();
         if (ordinal != 0) {
            if (ordinal == 1) {
               buttonStyle = R.style.ButtonF3;
            }
         } else {
            buttonStyle = R.style.ButtonFN;
         }

         button3.setTextAppearance(buttonStyle);
      } else {
         int ordinal = (index3 != 0 ? index3 != 1 ? type : f3 : fn).ordinal();
         if (ordinal != 0) {
            if (ordinal == 1) {
               buttonStyle = R.style.ButtonF3;
            }
         } else {
            buttonStyle = R.style.ButtonFN;
         }

         button3.setTextAppearance(this, buttonStyle);
      }

      int coloredStyle = R.style.Button_ColoredPG;
      if (sdk >= 23) {
         Button shareButton = (Button) this.findViewById(R.id.btnShare);
         int shareIndex = this.nameInt;
         int ordinal = (shareIndex != 0 ? shareIndex != 1 ? type : f3 : fn).ordinal();
         shareButton.setTextAppearance(ordinal != 0
                 ? ordinal != 1 ? R.style.Button_ColoredPG : R.style.Button_ColoredF3
                 : R.style.Button_ColoredFN);
         Button downloadButton = (Button) this.findViewById(R.id.btnDownload);
         int downloadIndex = this.nameInt;
         // This reassigns the local type for the download button: 0 gives fn, 1 gives f3 and other
         // values keep PG, and its ordinal then picks the colored style.
         if (downloadIndex != 0) {
            if (downloadIndex == 1) {
               type = f3;
            }
         } else {
            type = fn;
         }

         int downloadOrdinal = type.ordinal();
         if (downloadOrdinal != 0) {
            if (downloadOrdinal == 1) {
               coloredStyle = R.style.Button_ColoredF3;
            }
         } else {
            coloredStyle = R.style.Button_ColoredFN;
         }

         downloadButton.setTextAppearance(coloredStyle);
      } else {
         Button shareButton = (Button) this.findViewById(R.id.btnShare);
         int shareIndex = this.nameInt;
         int ordinal = (shareIndex != 0 ? shareIndex != 1 ? type : f3 : fn).ordinal();
         shareButton.setTextAppearance(this,
                 ordinal != 0
                 ? ordinal != 1 ? R.style.Button_ColoredPG : R.style.Button_ColoredF3
                 : R.style.Button_ColoredFN);
         Button downloadButton = (Button) this.findViewById(R.id.btnDownload);
         int downloadIndex = this.nameInt;
         if (downloadIndex != 0) {
            if (downloadIndex == 1) {
               type = f3;
            }
         } else {
            type = fn;
         }

         int downloadOrdinal = type.ordinal();
         if (downloadOrdinal != 0) {
            if (downloadOrdinal == 1) {
               coloredStyle = R.style.Button_ColoredF3;
            }
         } else {
            coloredStyle = R.style.Button_ColoredFN;
         }

         downloadButton.setTextAppearance(this, coloredStyle);
      }

      // Runs last, after the views are styled. Because it uses lifecycleScope, the task is
      // cancelled when the activity is destroyed.
      CoroutineLauncher.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this), null, 0, new LoadEmoteTask(this), 3, null);
   }

   @Override
   public List<InterstitialAdConfig> getInterstitialAdConfigs() {
      // Two interstitials whose tags, "ForShare" and "ForLeaving", are the ones that onAdClosed
      // and the click handlers use, with this activity as the callback.
      return kotlin.collections.CollectionsKt.listOf(new InterstitialAdConfig[]{new InterstitialAdConfig("IA_EMOTE_DETAIL_FOR_SHARE", "ForShare", AdsManager.AdSourceType.SYSTEM, this, true), new InterstitialAdConfig("IA_EMOTE_DETAIL_FOR_LEAVING", "ForLeaving", AdsManager.AdSourceType.SYSTEM, this, false)});
   }

   @Override
   public List<BannerAdConfig> getBannerAdConfigs() {
      return kotlin.collections.CollectionsKt.listOf(new BannerAdConfig("BA_EMOTE_DETAIL", new AdDesignOption(true, true)));
   }

   public static final void restoreSavedSpeed(EmoteDetailActivity activity) {
      PreferencesStore preferences = activity.preferences;
      SpeedRestoredCallback callback = new SpeedRestoredCallback(activity);
      // Reads "speed" with a default of 1.0, so a speed never saved plays at normal rate; the
      // value goes to SpeedRestoredCallback.
      CoroutineLauncher.launch(preferences.scope, null, 0, new FloatPrefCoroutine(callback, preferences, "speed", 1.0F), 3, null);
   }

   public final void setSpeed(float speed) {
      // apply() writes the value asynchronously; the nested null checks let a missing store skip
      // saving while the player and buttons still update.
      SharedPreferences sharedPreferences = this.preferences.preferences;
      if (sharedPreferences != null) {
         SharedPreferences.Editor editor = sharedPreferences.edit();
         if (editor != null) {
            editor = editor.putFloat("speed", speed);
            if (editor != null) {
               editor.apply();
            }
         }
      }

      if (this.player != null) {
         this.player.setPlaybackSpeed(speed);
      }

      Button button = (Button) this.findViewById(R.id.btn1);
      button.setActivated(false);
      button = (Button) this.findViewById(R.id.btn2);
      button.setActivated(false);
      button = (Button) this.findViewById(R.id.btn3);
      button.setActivated(false);
      // The exact float comparison works because the click handlers pass the literals 0.5 and 1.0.
      // Any other value, such as 2.0 or a stored 1.5, highlights btn3.
      View selected = speed == 0.5F ? this.findViewById(R.id.btn1) : (speed == 1.0F ? this.findViewById(R.id.btn2) : this.findViewById(R.id.btn3));
      selected.setActivated(true);
   }
}
