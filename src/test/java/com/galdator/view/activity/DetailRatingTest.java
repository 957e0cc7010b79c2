package com.galdator.view.activity;

import static com.galdator.view.activity.DetailTestSupport.emote;
import static com.galdator.view.activity.DetailTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.RatingBar;

import org.robolectric.RuntimeEnvironment;

import com.cymelio.R;

import dialog.RatingDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rating prompt when leaving the detail screen, and its rules. */
@RunWith(RobolectricTestRunner.class)
public class DetailRatingTest {
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Waits until the rating preferences are loaded in the background, so the KeyRated reads and
     * writes below have a store.
     */
    private EmoteDetailActivity open() {
        EmoteDetailActivity activity = Robolectric.buildActivity(EmoteDetailActivity.class,
                new Intent(context, EmoteDetailActivity.class)
                        .putExtra("com.cymelio.item", emote(context, "https://example.org/dab.mp4"))).setup().get();
        waitFor(() -> activity.ratingManager.preferences.preferences != null, 20);
        return activity;
    }

    /**
     * Back shows a RatingDialogFragment unless the screen finishes; callers expect the prompt, and
     * if the screen finishes instead the index or cast fails the test.
     */
    private AlertDialog leave(EmoteDetailActivity activity) {
        activity.onBackPressed();
        waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty() || activity.isFinishing(), 0);
        java.util.List<androidx.fragment.app.Fragment> shown = activity.getSupportFragmentManager().getFragments();
        RatingDialogFragment fragment = (RatingDialogFragment) shown.get(shown.size() - 1);
        return (AlertDialog) fragment.getDialog();
    }

    /**
     * The rating bar is found by its tag "rating"; idling the looper runs what the positive button
     * posted.
     */
    private void rate(AlertDialog dialog, int stars) {
        ((RatingBar) dialog.getWindow().getDecorView().findViewWithTag("rating")).setRating(stars);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private boolean rated(EmoteDetailActivity activity) {
        return activity.ratingManager.preferences.preferences.getBoolean("KeyRated", false);
    }

    @Test
    public void unratedLeaveAsksForARatingAndFiveStarsOpenTheStore() {
        EmoteDetailActivity activity = open();
        AlertDialog dialog = leave(activity);
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // Five stars mark KeyRated and open the market link.
        rate(dialog, 5);
        assertTrue(rated(activity));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.cymelio", store.getDataString());
    }

    @Test
    public void lowRatingThanksAndOpensNoStore() {
        EmoteDetailActivity activity = open();
        // Two stars still count as rated, but no store is opened; a thank-you dialog shows
        // instead.
        rate(leave(activity), 2);
        assertTrue(rated(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.pf_rating_lbl_thanks_for_rating_desc),
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void laterLeavesTheScreen() {
        EmoteDetailActivity activity = open();
        AlertDialog dialog = leave(activity);
        // The neutral button leaves the screen without setting KeyRated.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor(activity::isFinishing, 0);
        assertFalse(rated(activity));
    }

    @Test
    public void alreadyRatedLeavesAtOnce() {
        EmoteDetailActivity activity = open();
        // commit writes the value before onSupportNavigateUp reads it.
        activity.ratingManager.preferences.preferences.edit().putBoolean("KeyRated", true).commit();
        // Up takes the same path as back, and an earlier rating skips the prompt.
        activity.onSupportNavigateUp();
        waitFor(activity::isFinishing, 0);
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void storeFallsBackToTheBrowserThenToAToast() {
        // With checkActivities(true), startActivity throws when nothing resolves the intent, so
        // neither the market link nor the web link opens and the pf_sww toast shows.
        shadowOf(context).checkActivities(true);
        EmoteDetailActivity activity = open();
        rate(leave(activity), 4);
        assertEquals(activity.getString(R.string.pf_sww), ShadowToast.getTextOfLatestToast());

        // Registering a browser for the web link lets the second fallback succeed.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cymelio"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(web, browser);
        ShadowToast.reset();
        // KeyRated is cleared so leaving asks again.
        activity.ratingManager.preferences.preferences.edit().putBoolean("KeyRated", false).commit();
        rate(leave(activity), 4);
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
        // No toast once the browser opened.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
