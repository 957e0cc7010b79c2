package com.galdator.view.activity;

import adcallbacks.InterstitialListener;

import adoptions.AdDesignOption;

import ads.AdsManager;

import adunits.BannerAdUnit;
import adunits.InterstitialAdUnit;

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

import base.AdsActivity;

import com.cymelio.R;
import com.google.android.exoplayer2.ui.PlayerView;

import data.DataManager;
import data.Ordinal;

import emotedetail.LoadEmoteTask;
import emotedetail.PlayerEventListener;
import emotedetail.SpeedRestoredCallback;

import i9.f_2;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import listeners.FavoriteClickListener;

import model.Emote;

import o9.Unit;

import q5.d0_2;
import q5.n_2;
import q5.o_2;
import q5.y_2;

import r3.a0_2;
import r3.c0_2;
import r3.g1_2;
import r3.h1_2;
import r3.i0_2;
import r3.j1_2;
import r3.k1_2;
import r3.s0_2;
import r3.t0_2;
import r3.z_2;

import app.prefs.BooleanPrefCoroutine;
import app.prefs.FloatPrefCoroutine;
import app.prefs.PreferencesStore;
import rating.RatedCheckCallback;
import rating.RatingManager;

import ratingcallbacks.RatingListener;

import s3.t_2;
import s3.u_2;

/**
 * Emote detail screen: plays the emote clip looped, lets the user pick a speed, favorite, share or
 * download it, and routes share and leave through interstitial ads keyed "ForShare" and
 * "ForLeaving".
 */
public final class EmoteDetailActivity extends AdsActivity implements InterstitialListener, RatingListener {
   public static final int DEFAULT_VALUE = 0;
   public Emote item;
   public int nameInt;
   public g1_2 player;
   public RatingManager ratingManager;
   public PreferencesStore preferences;
   public DataManager dataManager;

   public EmoteDetailActivity() {
      super(R.layout.activity_emote_detail);
   }

   /**
    * Builds the player, attaches it to the view, and only then sets repeat, volume,
    * play-when-ready and the single media item before preparing. Each step re-reads
    * activity.player and skips on null.
    */
   public static final void preparePlayer(EmoteDetailActivity activity, Uri uri) {
      g1_2.b_2 builder = new g1_2.b_2(activity);
      // The builder may be used only once. This check fails if it was already built from, and the
      // next line marks it as used.
      q5.a_2.d(!builder.q);
      builder.q = true;
      activity.player = new g1_2(builder);
      activity.player.g(new PlayerEventListener(activity));
      PlayerView playerView = (PlayerView) activity.findViewById(R.id.playerView);
      playerView.setPlayer(activity.player);
      g1_2 repeatPlayer = activity.player;
      if (repeatPlayer != null) {
         repeatPlayer.b0();
         // Mode 2 is passed to the player's repeat setter, so the one clip keeps looping.
         repeatPlayer.d.z(2);
      }

      g1_2 volumePlayer = activity.player;
      if (volumePlayer != null) {
         volumePlayer.b0();
         // The volume is clamped into 0..1, and 0 gives 0, so the clip always starts muted. The
         // listeners below are told only when the value actually changes.
         float volume = d0_2.h(0.0F, 0.0F, 1.0F);
         if (volumePlayer.E != volume) {
            volumePlayer.E = volume;
            volumePlayer.V(1, 2, volumePlayer.n.g * volume);
            volumePlayer.l.C(volume);
            for (t3.g_2 audioListener : volumePlayer.h) {
               audioListener.C(volume);
            }
         }
      }

      g1_2 playingPlayer = activity.player;
      if (playingPlayer != null) {
         playingPlayer.e(true);
      }

      g1_2 mediaPlayer = activity.player;
      if (mediaPlayer != null) {
         i0_2.c_2 mediaBuilder = new i0_2.c_2();
         mediaBuilder.b = uri;
         // A single-element list replaces whatever was queued, and true resets the position.
         mediaPlayer.W(Collections.singletonList(mediaBuilder.a()), true);
      }

      g1_2 preparedPlayer = activity.player;
      if (preparedPlayer != null) {
         preparedPlayer.b();
      }
   }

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
   public void onAdEvent(String adTag, boolean shown) {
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
         // The share text is: first string, the emote name in quotes, second string, then the
         // store link and a trailing period.
         builder.append("https://play.google.com/store/apps/details?id=" + "com.cymelio");
         builder.append(".");
         text = builder.toString();
         Intent intent = new Intent("android.intent.action.SEND");
         intent.setType("text/plain");
         intent.putExtra("android.intent.extra.TEXT", text);
         this.startActivity(Intent.createChooser(intent, this.getString(R.string.pf_share_lbl_share)));
         return;
      }

      if ("ForLeaving".equals(adTag)) {
         this.finish();
      }

   }

   @Override
   public void onDestroy() {
      g1_2 stoppedPlayer = this.player;
      if (stoppedPlayer != null) {
         stoppedPlayer.Z(false);
      }

      g1_2 releasedPlayer = this.player;
      if (releasedPlayer != null) {
         releasedPlayer.b0();
         // Below API 21 the player holds a separate AudioTrack, which has to be freed here.
         if (d0_2.a < 21) {
            AudioTrack audioTrack = releasedPlayer.s;
            if (audioTrack != null) {
               audioTrack.release();
               releasedPlayer.s = null;
            }
         }

         releasedPlayer.m.a(false);
         h1_2 volumeManager = releasedPlayer.o;
         h1_2.c_2 volumeReceiver = volumeManager.e;
         if (volumeReceiver != null) {
            try {
               volumeManager.a.unregisterReceiver(volumeReceiver);
            } catch (RuntimeException exception) {
               o_2.c("StreamVolumeManager", "Error unregistering stream volume receiver", exception);
            }

            volumeManager.e = null;
         }

         j1_2 wakeLock = releasedPlayer.p;
         wakeLock.d = false;
         wakeLock.a();
         k1_2 wifiLock = releasedPlayer.q;
         wifiLock.d = false;
         wifiLock.a();
         r3.e_2 audioFocus = releasedPlayer.n;
         audioFocus.c = null;
         audioFocus.a();
         a0_2 playerImpl = releasedPlayer.d;
         String hash = Integer.toHexString(System.identityHashCode(playerImpl));
         String deviceInfo = d0_2.e;
         HashSet<String> registeredModules = r3.d0_2.a;
         String modules;
         synchronized (r3.d0_2.class) {
            modules = r3.d0_2.b;
         }

         Log.i("ExoPlayerImpl", "Release " + hash + " [" + "ExoPlayerLib/2.14.1" + "] [" + deviceInfo + "] [" + modules + "]");
         c0_2 internal = playerImpl.h;
         boolean released;
         synchronized (internal) {
            // The release message is posted to the playback thread, then this thread waits up to
            // internal.A ms for E to turn true. The deadline is fixed up front, so spurious
            // wakeups only shorten the remaining wait. For example, with A = 500 and a wake at 200
            // ms, it waits 300 ms more.
            if (!internal.E && internal.n.isAlive()) {
               ((y_2) internal.m).e(7);
               long remaining = internal.A;
               synchronized (internal) {
                  long deadline = internal.v.d() + remaining;
                  boolean interrupted = false;
                  for (; !internal.E && remaining > 0L; remaining = deadline - internal.v.d()) {
                     try {
                        internal.v.c();
                        internal.wait(remaining);
                     } catch (InterruptedException exception) {
                        interrupted = true;
                     }
                  }

                  // An interrupt during the wait is swallowed so the wait can finish, then the
                  // flag is restored so callers still see it.
                  if (interrupted) {
                     Thread.currentThread().interrupt();
                  }
               }

               released = internal.E;
            } else {
               released = true;
            }
         }

         // If the playback thread did not confirm within the timeout, listeners get event 11 with
         // z_2.a, and it is flushed before they are cleared.
         if (!released) {
            n_2 listeners = playerImpl.i;
            listeners.b(11, z_2.a);
            listeners.a();
         }

         playerImpl.i.c();
         ((y_2) playerImpl.f).a.removeCallbacksAndMessages(null);
         t_2 implCollector = playerImpl.o;
         if (implCollector != null) {
            playerImpl.q.i(implCollector);
         }

         // Playback info is moved to state 1 and reset to its own period. Buffered and
         // total-buffered positions are zeroed so nothing reports stale progress after release.
         s0_2 playbackInfo = playerImpl.B.g(1);
         playerImpl.B = playbackInfo;
         s0_2 resetInfo = playbackInfo.a(playbackInfo.b);
         playerImpl.B = resetInfo;
         resetInfo.q = resetInfo.s;
         playerImpl.B.r = 0L;
         t_2 collector = releasedPlayer.l;
         u_2.a_2 eventTime = collector.m0();
         // Event 1036 is recorded and dispatched through the collector's handler as the final
         // analytics event.
         collector.k.put(1036, eventTime);
         n_2 collectorListeners = collector.l;
         s3.o_2 event = new s3.o_2(eventTime, 1);
         y_2 handler = (y_2) collectorListeners.b;
         y_2.b_2 message = y_2.d();
         message.a = handler.a.obtainMessage(1, 1036, 0, event);
         message.b();
         releasedPlayer.U();
         Surface surface = releasedPlayer.u;
         if (surface != null) {
            surface.release();
            releasedPlayer.u = null;
         }

         // If J is set at this point, release ends by throwing.
         if (releasedPlayer.J) {
            throw new NullPointerException();
         }

         releasedPlayer.G = Collections.emptyList();
      }

      super.onDestroy();
   }

   public final void onDownloadClick(View view) {
      Intent intent = new Intent(this, DownloadEmoteActivity.class);
      intent.putExtra("com.cymelio.item", this.item);
      intent.putExtra("nameInt", this.nameInt);
      this.startActivity(intent);
   }

   @Override
   public void onLeaveRequested() {
      AdsManager adsManager = this.adsManager;
      if (adsManager != null) {
         if (adsManager != null) {
            adsManager.show(this, "ForLeaving");
         }
      } else {
         this.onAdEvent("ForLeaving", false);
      }

   }

   @Override
   public void onPause() {
      g1_2 pausedPlayer = this.player;
      if (pausedPlayer != null) {
         pausedPlayer.e(false);
      }

      super.onPause();
   }

   @Override
   public void onResume() {
      super.onResume();
      g1_2 resumedPlayer = this.player;
      if (resumedPlayer != null) {
         resumedPlayer.e(true);
      }

   }

   public final void onShareClick(View view) {
      AdsManager adsManager = this.adsManager;
      if (adsManager != null) {
         if (adsManager != null) {
            adsManager.show(this, "ForShare");
         }
      } else {
         this.onAdEvent("ForShare", false);
      }

   }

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
   public boolean w() {
      this.onBackPressed();
      return true;
   }

   @Override
   public void onBackPressed() {
      RatingManager ratingManager = this.ratingManager;

      // Called with whether the app was already rated; when not, leaving goes through the interstitial ad.
      final class LeaveCallback extends x9.c_2 implements w9.b_2 {
         public LeaveCallback() {
            super(1);
         }

         @Override
         public Object a(Object rated) {
            if (!(Boolean) rated) {
               EmoteDetailActivity activity = EmoteDetailActivity.this;
               AdsManager adsManager = activity.adsManager;
               Unit result;
               if (adsManager == null) {
                  result = null;
               } else {
                  adsManager.show(activity, "ForLeaving");
                  result = Unit.a;
               }

               if (result == null) {
                  EmoteDetailActivity.this.onAdEvent("ForLeaving", false);
               }
            }

            return Unit.a;
         }
      }

      LeaveCallback leaveCallback = new LeaveCallback();
      PreferencesStore preferences = ratingManager.preferences;
      RatedCheckCallback callback = new RatedCheckCallback(false, leaveCallback, ratingManager);
      f_2.f(preferences.scope, null, 0, new BooleanPrefCoroutine(callback, preferences, "KeyRated", false, null), 3, null);
   }

   @Override
   public void onCreate(Bundle bundle) {
      Ordinal type = Ordinal.PG;
      Ordinal f3 = Ordinal.F3;
      Ordinal fn = Ordinal.FN;
      super.onCreate(bundle);
      Emote extra = (Emote) this.getIntent().getSerializableExtra("com.cymelio.item");
      if (extra == null) {
         Toast.makeText(this, R.string.msg_unknow_error_please_try_again_later, Toast.LENGTH_SHORT).show();
         this.finish();
         return;
      }

      this.item = extra;
      // nameInt picks the theme: 0 maps to FN, 1 to F3, and any other value, including a missing
      // extra (0 default), falls through. Note that a missing extra gives 0, which is FN.
      this.nameInt = this.getIntent().getIntExtra("KeyNameInt", 0);
      this.dataManager = DataManager.Companion.getInstance(this);
      this.preferences = new PreferencesStore(this, null, 0, 6);
      this.ratingManager = new RatingManager(this, "com.cymelio", this);
      this.x((Toolbar) this.findViewById(R.id.toolbar));
      e.a_2 actionBar = this.u();
      if (actionBar != null) {
         actionBar.n(true);
         actionBar.m(true);
      }

      this.setTitle(this.item.name);
      Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
      int titleIndex = this.nameInt;
      // The value is mapped to an Ordinal and then its ordinal() is switched on. The FN/F3/PG
      // branch order assumes FN, F3 and PG have ordinals 0, 1 and other.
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

      // Storing the style id as well as applying it keeps the style on a title view that the
      // toolbar creates later.
      toolbar.r = titleStyle;
      TextView titleView = toolbar.h;
      if (titleView != null) {
         titleView.setTextAppearance(this, titleStyle);
      }

      LinearLayout root = (LinearLayout) this.findViewById(R.id.root);
      int rootIndex = this.nameInt;
      int rootOrdinal = (rootIndex != 0 ? rootIndex != 1 ? type : f3 : fn).ordinal();
      root.setBackgroundColor(z.a_2.b(this,
              rootOrdinal != 0
              ? rootOrdinal != 1 ? R.color.colorpg : R.color.colorf3
              : R.color.colorfn));
      ((ImageButton) this.findViewById(R.id.btnFav)).setOnClickListener(new FavoriteClickListener(this));
      this.updateFavoriteIcon();
      int sdk = Build.VERSION.SDK_INT;
      Button button1 = (Button) this.findViewById(R.id.btn1);
      int index1 = this.nameInt;
      int buttonStyle = R.style.ButtonPG;
      // The context-free setTextAppearance exists only from API 23; older versions need the
      // deprecated overload that takes a context.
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
         // This reassigns the local type, which is not used again after this point, so the earlier
         // lookups are unaffected.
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

      // The emote loads in a coroutine tied to this activity's lifecycle.
      f_2.f(d.b_2.k(this), null, 0, new LoadEmoteTask(this, null), 3, null);
   }

   @Override
   public List<InterstitialAdUnit> getInterstitialAdUnits() {
      // The share ad unit passes true and the leave ad unit passes false for the same flag.
      return p9.a_2.d(new InterstitialAdUnit[]{new InterstitialAdUnit("IA_EMOTE_DETAIL_FOR_SHARE", "ForShare", null, this, true, 4), new InterstitialAdUnit("IA_EMOTE_DETAIL_FOR_LEAVING", "ForLeaving", null, this, false, 4)});
   }

   @Override
   public List<BannerAdUnit> getBannerAdUnits() {
      return p9.a_2.c(new BannerAdUnit("BA_EMOTE_DETAIL", new AdDesignOption(true, true), null, null, 12));
   }

   /**
    * Reads the saved "speed" value, defaulting to 1.0, off the main path, and hands it to
    * SpeedRestoredCallback.
    */
   public static final void restoreSavedSpeed(EmoteDetailActivity activity) {
      PreferencesStore preferences = activity.preferences;
      SpeedRestoredCallback callback = new SpeedRestoredCallback(activity);
      f_2.f(preferences.scope, null, 0, new FloatPrefCoroutine(callback, preferences, "speed", 1.0F, null), 3, null);
   }

   /**
    * Saves the speed, applies it to the player with pitch 1.0, and marks the matching button. The
    * preference is written even when there is no player yet.
    */
   public final void setSpeed(float speed) {
      PreferencesStore preferences = this.preferences;
      SharedPreferences sharedPreferences = preferences.sharedPreferences;
      if (sharedPreferences != null) {
         SharedPreferences.Editor editor = sharedPreferences.edit();
         if (editor != null) {
            editor = editor.putFloat("speed", speed);
            if (editor != null) {
               editor.apply();
            }
         }
      }

      t0_2 parameters = new t0_2(speed, 1.0F);
      g1_2 speedPlayer = this.player;
      if (speedPlayer != null) {
         speedPlayer.b0();
         a0_2 playerImpl = speedPlayer.d;
         // Equal parameters are skipped, so repeating a tap on the same speed sends nothing to the
         // playback thread.
         if (!playerImpl.B.n.equals(parameters)) {
            s0_2 playbackInfo = playerImpl.B.f(parameters);
            // The pending-operation count is raised before the message is posted, so the state
            // update that follows is treated as unacknowledged until the playback thread answers.
            ++playerImpl.u;
            ((y_2.b_2) ((y_2) playerImpl.h.m).c(4, parameters)).b();
            playerImpl.c0(playbackInfo, 0, 1, false, false, 5, -9223372036854775807L, -1);
         }
      }

      Button button = (Button) this.findViewById(R.id.btn1);
      button.setActivated(false);
      button = (Button) this.findViewById(R.id.btn2);
      button.setActivated(false);
      button = (Button) this.findViewById(R.id.btn3);
      button.setActivated(false);
      // Exact float matching is used here: 0.5 selects btn1, 1.0 selects btn2, and any other
      // value, such as a restored 2.0, selects btn3.
      View selected = speed == 0.5F ? this.findViewById(R.id.btn1) : (speed == 1.0F ? this.findViewById(R.id.btn2) : this.findViewById(R.id.btn3));
      button = (Button) selected;
      button.setActivated(true);
   }
}
