package com.galdator.view.activity;

import static com.galdator.view.activity.DetailTestSupport.column;
import static com.galdator.view.activity.DetailTestSupport.emote;
import static com.galdator.view.activity.DetailTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.cymelio.R;

import java.time.Duration;

import model.EmoteItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCountDownTimer;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** The download flow and its rules: No closes, back ignored while in progress, result actions. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DetailDownloadTest.CancellingCountDownTimer.class)
public class DetailDownloadTest {
    /**
     * Intents and database reads below all use the application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Robolectric's CountDownTimer shadow leaves a running timer ticking on cancel(); this one stops it, as a device does. */
    @Implements(CountDownTimer.class)
    public static class CancellingCountDownTimer extends ShadowCountDownTimer {
        @RealObject
        private CountDownTimer timer;

        @Override
        @Implementation
        protected synchronized void cancel() {
            // super.cancel() updates only the shadow's state. The direct call runs the framework
            // cancel, which removes pending ticks.
            super.cancel();
            reflector(TimerReflector.class, timer).cancel();
        }

        @ForType(CountDownTimer.class)
        interface TimerReflector {
            @Direct
            void cancel();
        }
    }

    @Test
    public void yesMarksTheEmoteAndShowsTheResultAfterFiveSeconds() {
        EmoteItem item = emote(context, "https://example.org/dab.mp4");
        Intent start = new Intent(context, DownloadEmoteActivity.class)
                .putExtra("com.cymelio.item", item).putExtra("nameInt", 0);
        // nameInt 0 makes the progress screen wait for the database before marking the row.
        DownloadEmoteActivity question = Robolectric.buildActivity(DownloadEmoteActivity.class, start).setup().get();
        question.findViewById(R.id.btnYes).performClick();
        Intent toProgress = shadowOf(question).getNextStartedActivity();
        assertEquals(ProgressDownloadEmoteActivity.class.getName(), toProgress.getComponent().getClassName());

        ProgressDownloadEmoteActivity progress =
                Robolectric.buildActivity(ProgressDownloadEmoteActivity.class, toProgress).setup().get();
        // FN (nameInt 0) waits for the database, then marks the row; the clock does not move meanwhile
        waitFor(() -> column(context, item.id, "IsDownloaded") == 1, 0);
        View next = progress.findViewById(R.id.btnContinueDownload);
        assertNotEquals(View.VISIBLE, next.getVisibility());
        // 4900 ms after marking, the button is still hidden. Another 200 ms (5100 in all) shows
        // it, so the reveal sits at 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNotEquals(View.VISIBLE, next.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(View.GONE, progress.findViewById(R.id.progress).getVisibility());

        next.performClick();
        Intent toResult = shadowOf(progress).getNextStartedActivity();
        assertEquals(EmoteDownloadResultActivity.class.getName(), toResult.getComponent().getClassName());
        assertTrue(toResult.getBooleanExtra("isSuccess", false));
        // Continuing finishes the progress screen, so back from the result does not return to it.
        assertTrue(progress.isFinishing());
    }

    @Test
    public void backIsIgnoredWhileTheDownloadRuns() {
        EmoteItem item = emote(context, "https://example.org/dab.mp4");
        ProgressDownloadEmoteActivity progress = Robolectric.buildActivity(ProgressDownloadEmoteActivity.class,
                new Intent(context, ProgressDownloadEmoteActivity.class).putExtra("com.cymelio.item", item)
                        .putExtra("nameInt", 2)).setup().get();
        // nameInt 2 starts a download that is still running when back is pressed, and back must
        // not finish the screen.
        progress.onBackPressed();
        assertFalse(progress.isFinishing());
    }

    @Test
    public void noLeavesTheQuestionScreen() {
        EmoteItem item = emote(context, "https://example.org/dab.mp4");
        DownloadEmoteActivity question = Robolectric.buildActivity(DownloadEmoteActivity.class,
                new Intent(context, DownloadEmoteActivity.class).putExtra("com.cymelio.item", item)).setup().get();
        question.findViewById(R.id.btnNo).performClick();
        waitFor(question::isFinishing, 0);
        // No must finish the screen without starting any other.
        assertEquals(null, shadowOf(question).getNextStartedActivity());
    }

    private EmoteDownloadResultActivity result(EmoteItem item, boolean success) {
        // Both result tests use nameInt 1, so the value passed on can be checked.
        return Robolectric.buildActivity(EmoteDownloadResultActivity.class,
                new Intent(context, EmoteDownloadResultActivity.class).putExtra("com.cymelio.item", item)
                        .putExtra("nameInt", 1).putExtra("isSuccess", success)).setup().get();
    }

    @Test
    public void successFinalizesToTheDetailScreen() {
        EmoteItem item = emote(context, "https://example.org/dab.mp4");
        EmoteDownloadResultActivity screen = result(item, true);
        assertEquals(context.getString(R.string.action_finalize),
                ((android.widget.Button) screen.findViewById(R.id.btnResultActionClick)).getText().toString());
        screen.findViewById(R.id.btnResultActionClick).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EmoteDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen gets the result screen's nameInt under the key KeyNameInt.
        assertEquals(1, next.getIntExtra("KeyNameInt", -1));
    }

    @Test
    public void failureRetriesTheDownload() {
        EmoteItem item = emote(context, "https://example.org/dab.mp4");
        EmoteDownloadResultActivity screen = result(item, false);
        assertEquals(context.getString(R.string.action_retry),
                ((android.widget.Button) screen.findViewById(R.id.btnResultActionClick)).getText().toString());
        screen.findViewById(R.id.btnResultActionClick).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProgressDownloadEmoteActivity.class.getName(), next.getComponent().getClassName());
        // Retry passes nameInt on unchanged and finishes the result screen.
        assertEquals(1, next.getIntExtra("nameInt", -1));
        assertTrue(screen.isFinishing());
    }
}
