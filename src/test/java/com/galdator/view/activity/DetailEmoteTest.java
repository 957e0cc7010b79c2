package com.galdator.view.activity;

import static com.galdator.view.activity.DetailTestSupport.column;
import static com.galdator.view.activity.DetailTestSupport.emote;
import static com.galdator.view.activity.DetailTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import org.robolectric.RuntimeEnvironment;

import com.cymelio.R;

import model.EmoteItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The emote detail screen and its rules: speed kept, favourite, share text, player error, missing item. */
@RunWith(RobolectricTestRunner.class)
public class DetailEmoteTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Opens the detail screen with KeyNameInt 1; a null item leaves the item extra off the intent.
     */
    private EmoteDetailActivity open(EmoteItem item) {
        Intent intent = new Intent(context, EmoteDetailActivity.class).putExtra("KeyNameInt", 1);
        if (item != null) {
            intent.putExtra("com.cymelio.item", item);
        }
        // setup() drives the activity through create, start and resume, so the player is already
        // prepared when the asserts run.
        return Robolectric.buildActivity(EmoteDetailActivity.class, intent).setup().get();
    }

    @Test
    public void detailPlaysTheVideoAndKeepsTheChosenSpeed() {
        EmoteItem item = emote(context, "https://example.org/dab.mp4");
        EmoteDetailActivity activity = open(item);
        // the restored default speed (1.0) marks btn2 once the preferences are open
        waitFor(() -> activity.findViewById(R.id.btn2).isActivated(), 20);
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals("https://example.org/dab.mp4", String.valueOf(activity.player.getMediaItem()));
        assertTrue(activity.player.isPlaying());
        assertEquals(2, activity.player.getRepeatMode());
        // Volume 0: the video plays muted.
        assertEquals(0f, activity.player.getVolume(), 0f);
        assertEquals("Dab", activity.getTitle().toString());

        // btn1, btn2 and btn3 set 0.5, 1.0 and 2.0; only the chosen one is activated, and the
        // speed is written to the "speed" preference.
        activity.findViewById(R.id.btn3).performClick();
        assertEquals(2f, activity.player.getPlaybackSpeed(), 0f);
        assertTrue(activity.findViewById(R.id.btn3).isActivated());
        assertFalse(activity.findViewById(R.id.btn2).isActivated());
        assertEquals(2f, activity.preferences.preferences.getFloat("speed", 0f), 0f);

        // A second screen on the same item must restore 2.0 from the preference, not fall back to
        // the 1.0 default.
        EmoteDetailActivity again = open(item);
        waitFor(() -> again.findViewById(R.id.btn3).isActivated(), 20);
        assertEquals(2f, again.player.getPlaybackSpeed(), 0f);
        // The first screen is still live, so its buttons keep working after the second one opened.
        activity.findViewById(R.id.btn1).performClick();
        assertEquals(0.5f, activity.player.getPlaybackSpeed(), 0f);
        assertTrue(activity.findViewById(R.id.btn1).isActivated());
    }

    @Test
    public void heartTogglesTheFavouriteBothWays() {
        EmoteItem item = emote(context, "https://example.org/dab.mp4");
        EmoteDetailActivity activity = open(item);
        ImageButton heart = activity.findViewById(R.id.btnFav);
        // getCreatedFromResId tells which drawable the heart shows; the border icon is the
        // not-favourite state.
        assertEquals(R.drawable.ic_favorite_border_black_24dp, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        // IsFav is read back from the database row, not from the item.
        assertEquals(1, column(context, item.id, "IsFav"));
        assertEquals(R.drawable.ic_favorite_black_24dp, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        assertEquals(0, column(context, item.id, "IsFav"));
        assertEquals(R.drawable.ic_favorite_border_black_24dp, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareOpensAChooserWithTheShareText() {
        EmoteDetailActivity activity = open(emote(context, "https://example.org/dab.mp4"));
        activity.findViewById(R.id.btnShare).performClick();
        // The chooser is started asynchronously; peek leaves it queued for the get on the next
        // line.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text is body 1, the title in quotes, body 2, then the store link.
        assertEquals(activity.getString(R.string.lbl_share_body_1) + " \"Dab\" " + activity.getString(R.string.lbl_share_body_2)
                + " https://play.google.com/store/apps/details?id=com.cymelio.", send.getStringExtra(Intent.EXTRA_TEXT));
        // Sharing leaves the detail screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void downloadOpensTheDownloadQuestion() {
        EmoteItem item = emote(context, "https://example.org/dab.mp4");
        EmoteDetailActivity activity = open(item);
        activity.findViewById(R.id.btnDownload).performClick();
        // The download screen starts at once, so no waiting is needed.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadEmoteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(item.id, ((EmoteItem) next.getSerializableExtra("com.cymelio.item")).id);
        // The KeyNameInt of 1 given to the detail screen is handed on as "nameInt".
        assertEquals(1, next.getIntExtra("nameInt", -1));
    }

    @Test
    public void playerErrorHidesTheSpinnerAndTellsTheUser() {
        // A null video URL makes the player fail.
        EmoteDetailActivity activity = open(emote(context, null));
        // The error arrives after the playback attempt; the clock moves 20 ms each round until the
        // spinner is gone.
        waitFor(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE, 20);
        assertEquals(activity.getString(R.string.msg_unable_to_play_emote), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingItemClosesEveryScreenWithAnError() {
        // Each screen is opened with no item extra at all.
        Class<?>[] screens = {EmoteDetailActivity.class, DownloadEmoteActivity.class,
                ProgressDownloadEmoteActivity.class, EmoteDownloadResultActivity.class};
        for (Class<?> screen : screens) {
            // Reset, so a toast left by the previous screen cannot satisfy the assertion.
            ShadowToast.reset();
            @SuppressWarnings("unchecked")
            android.app.Activity activity = Robolectric.buildActivity((Class<android.app.Activity>) screen,
                    new Intent(context, screen)).setup().get();
            // The message names the screen that did not finish.
            assertTrue(screen.getSimpleName(), activity.isFinishing());
            assertEquals(context.getString(R.string.msg_unknow_error_please_try_again_later), ShadowToast.getTextOfLatestToast());
        }
    }
}
