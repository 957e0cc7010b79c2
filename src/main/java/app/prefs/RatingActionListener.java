/*
 * Handles the outcomes of the rating dialog. Remind-later and dismiss both report closing to the
 * owner's handler. A rating first stores a "KeyRated" flag, then either thanks the user in a
 * dialog or opens the app's store listing. The store listing is tried through the market scheme,
 * then the web page, then a toast. onRated itself does not call the handler.
 */
package app.prefs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.cymelio.R;

import kotlin.jvm.internal.Intrinsics;

import listeners.RatingListener;

public final class
RatingActionListener implements RatingListener {
    /**
     * Shared state holding the activity, the application id, the preferences store and the close
     * handler.
     */
    public final RatingState owner;

    public RatingActionListener(RatingState owner) {
        this.owner = owner;
    }

    @Override
    public void onRemindLater() {
        owner.handler.onClosed();
    }

    @Override
    public void onRated(int rating, String comment) {
        Intrinsics.checkNotNullParameter(comment, "comment");
        PreferencesStore store = owner.preferences;
        if (store == null) {
            // This Kotlin intrinsic always throws. The throw null that follows only tells the
            // compiler the branch ends there.
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }

        String key = "KeyRated";

        Intrinsics.checkNotNullParameter(key, "key");

        // If the inner SharedPreferences is still null, the flag is silently not saved, but the
        // dialog or store step below still runs.
        if (store.preferences != null) {
            SharedPreferences.Editor editor = store.preferences.edit();

            if (editor != null) {
                SharedPreferences.Editor ratedEditor = editor.putBoolean(key, true);

                if (ratedEditor != null) {
                    // apply commits to memory at once and writes to disk in the background, so the
                    // UI thread is not blocked.
                    ratedEditor.apply();
                }
            }
        }

        AlertDialog dialog;

        // Ratings 1 to 3 get the thank-you dialog. A rating of 4 or 5 goes to the store listing.
        if (rating < 4) {
            FragmentActivity activity = owner.activity;
            if (activity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fragmentActivity");
                throw null;
            }

            dialog =
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.pf_rating_lbl_thanks_for_rating)
                    .setMessage(R.string.pf_rating_lbl_thanks_for_rating_desc)
                    .setPositiveButton(R.string.pf_rating_action_ok, null)
                    .create();

            // The dialog's OK button has no listener and just dismisses.
            dialog.show();
        }
        else
        {
            Context context = owner.activity;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fragmentActivity");
                throw null;
            }
            String id = owner.applicationId;

            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(id, "applicationId");

            try {
                // The market scheme is handled only by a store app. Without one, startActivity
                // throws ActivityNotFoundException and the web URL is tried.
                Uri playStoreLink = Uri.parse("market://details?id=" + id);

                context.startActivity(new Intent(Intent.ACTION_VIEW, playStoreLink));
            } catch (ActivityNotFoundException ignored) {
                //Fall back to Google Play in the browser
                try {
                    Uri playStoreLink = Uri.parse("https://play.google.com/store/apps/details?id=" + id);

                    context.startActivity(new Intent(Intent.ACTION_VIEW, playStoreLink));
                } catch (ActivityNotFoundException ignored2) {
                    //No activity can handle the link
                    Toast.makeText(context, R.string.pf_sww, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onDismiss() {
        owner.handler.onClosed();
    }
}
