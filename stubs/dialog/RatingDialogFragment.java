// Stand-in for the rating-dialog library (not served here): a DialogFragment with a title, a description, a bar of
// stars with the caption of the selected star (noteDescriptions), a comment field with its hint, and three buttons:
// OK → listener.onRated(stars, comment), Cancel → listener.onDismiss(), Later → listener.onRemindLater().
// Its RatingData comes in the arguments under "data". Built in code: it needs no layout or resource of the app.
// Views carry the tags "rating" (RatingBar), "caption" and "comment" (EditText).
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import listeners.RatingListener;

public class RatingDialogFragment extends DialogFragment {

    /** Told what the user chose; a plain field, so it is not kept when the fragment is recreated. */
    public RatingListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        Bundle arguments = getArguments();
        RatingData data = arguments != null ? (RatingData) arguments.getSerializable("data") : null;
        if (data == null) {
            data = new RatingData();
        }
        final RatingData shown = data;

        int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding / 2, padding, 0);

        String description = shown.description.resolve(context);
        if (!description.isEmpty()) {
            TextView descriptionView = new TextView(context);
            descriptionView.setText(description);
            content.addView(descriptionView);
        }

        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setTag("rating");
        ratingBar.setNumStars(shown.numberOfStars);
        ratingBar.setMax(shown.numberOfStars);
        ratingBar.setStepSize(1f);
        ratingBar.setRating(shown.defaultRating);
        content.addView(ratingBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final TextView caption = new TextView(context);
        caption.setTag("caption");
        caption.setText(captionFor(shown, shown.defaultRating));
        ratingBar.setOnRatingBarChangeListener(
                (bar, rating, fromUser) -> caption.setText(captionFor(shown, Math.round(rating))));
        content.addView(caption);

        final EditText comment = new EditText(context);
        comment.setTag("comment");
        comment.setHint(shown.commentHint.resolve(context));
        if (shown.hintTextColor != 0) {
            comment.setHintTextColor(ContextCompat.getColor(context, shown.hintTextColor));
        }
        if (shown.commentTextColor != 0) {
            comment.setTextColor(ContextCompat.getColor(context, shown.commentTextColor));
        }
        content.addView(comment, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(content)
                .setPositiveButton(shown.positiveButton.resolve(context), (dialog, which) -> {
                    if (listener != null) {
                        listener.onRated(Math.round(ratingBar.getRating()), comment.getText().toString());
                    }
                })
                .setNegativeButton(shown.negativeButton.resolve(context), (dialog, which) -> {
                    if (listener != null) {
                        listener.onDismiss();
                    }
                });
        String title = shown.title.resolve(context);
        if (!title.isEmpty()) {
            builder.setTitle(title);
        }
        String later = shown.neutralButton.resolve(context);
        if (!TextUtils.isEmpty(later)) {
            builder.setNeutralButton(later, (dialog, which) -> {
                if (listener != null) {
                    listener.onRemindLater();
                }
            });
        }
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /** The caption of the star count: noteDescriptions[stars - 1], "" for none or past the list. */
    private static String captionFor(RatingData data, int stars) {
        if (stars < 1 || stars > data.noteDescriptions.size()) {
            return "";
        }
        return data.noteDescriptions.get(stars - 1);
    }
}
