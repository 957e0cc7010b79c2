/*
 * A one-argument Kotlin function that receives whether the app was already rated. It either skips
 * the prompt or builds a RatingData and shows a RatingDialogFragment. Skipping happens only when
 * allowPrompt is false and the app is already rated. The RatingData holds the button, title,
 * description and hint texts, five star descriptions, a default rating of 5 and the comment
 * colours. The fragment is wired to a RatingActionListener over the same RatingState. In both
 * cases the supplied callback receives whether the dialog was shown.
 */
package app.prefs;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cymelio.R;

import java.util.ArrayList;
import java.util.List;

import dialog.DialogText;
import dialog.RatingData;
import dialog.RatingDialogFragment;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class
RatingDialogLauncher extends Lambda implements Function1 {
    public final RatingState state;
    public final boolean allowPrompt;
    public final Function1<Boolean, Unit> callback;

    public RatingDialogLauncher(boolean allowPrompt, Function1<? super Boolean, Unit> callback, RatingState state) {
        // Passes arity 1 to Lambda, matching the single Boolean argument invoke accepts.
        super(1);
        this.allowPrompt = allowPrompt;
        this.callback = (Function1) callback;
        this.state = state;
    }

    @Override
    public Object invoke(Object ratedValue) {
        Boolean dialogShown;
        // The argument must be a non-null Boolean: another type throws ClassCastException, and
        // null throws NullPointerException on unboxing.
        boolean alreadyRated = ((Boolean) ratedValue).booleanValue();
        // When prompting is disallowed and the app was already rated, the dialog is skipped and the
        // callback reports false.
        if (!this.allowPrompt && alreadyRated) {
            dialogShown = Boolean.FALSE;
        } else {
            RatingData ratingData = new RatingData();
            // Each DialogText gets a string resource id and has its text set to null.
            DialogText okButton = ratingData.positiveButton;
            okButton.textResId = R.string.pf_rating_action_ok;
            okButton.setText(null);
            DialogText cancelButton = ratingData.negativeButton;
            cancelButton.textResId = R.string.pf_rating_action_cancel;
            cancelButton.setText(null);
            DialogText laterButton = ratingData.neutralButton;
            laterButton.textResId = R.string.pf_rating_action_later;
            laterButton.setText(null);
            // One label per star, ordered from lowest to highest: bad, not bad, good, like, love.
            String[] descriptions = new String[5];
            Activity activity = this.state.activity;
            // The activity field is re-read and checked before every getString. Any null activity
            // throws an uninitialized-property exception before the dialog is built.
            if (activity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fragmentActivity");
                throw null;
            }
            descriptions[0] = activity.getString(R.string.pf_rating_lbl_bad);
            activity = this.state.activity;
            if (activity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fragmentActivity");
                throw null;
            }
            descriptions[1] = activity.getString(R.string.pf_rating_lbl_not_bad);
            activity = this.state.activity;
            if (activity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fragmentActivity");
                throw null;
            }
            descriptions[2] = activity.getString(R.string.pf_rating_lbl_good);
            activity = this.state.activity;
            if (activity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fragmentActivity");
                throw null;
            }
            descriptions[3] = activity.getString(R.string.pf_rating_lbl_like);
            activity = this.state.activity;
            if (activity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fragmentActivity");
                throw null;
            }
            descriptions[4] = activity.getString(R.string.pf_rating_lbl_love);
            List list = CollectionsKt.listOf(descriptions);
            Intrinsics.checkNotNullParameter(list, "noteDescriptions");
            // The five labels pass both checks, which allow one to six entries.
            if (list.isEmpty()) throw new IllegalArgumentException("list cannot be empty");
            if (list.size() > 6) throw new IllegalArgumentException("size of the list can be maximally 6");
            // Copied into an ArrayList so the data holds its own mutable list.
            ratingData.noteDescriptions = new ArrayList<>(list);
            int starCount = ratingData.numberOfStars;
            // A default of 5 needs at least five stars: a numberOfStars of 4 throws here, while 5
            // or more passes.
            if (5 > starCount) throw new IllegalArgumentException("default rating value should be between 0 and " + starCount);
            ratingData.defaultRating = 5;
            DialogText titleText = ratingData.title;
            titleText.textResId = R.string.pf_rating_lbl_rate_title;
            titleText.setText(null);
            DialogText alertDescription = ratingData.description;
            alertDescription.textResId = R.string.pf_rating_lbl_rate_desc;
            alertDescription.setText(null);
            DialogText commentHint = ratingData.commentHint;
            commentHint.textResId = R.string.pf_rating_lbl_rate_hint;
            commentHint.setText(null);
            // Both colours are platform colour resource ids, not ARGB values.
            ratingData.hintTextColor = android.R.color.darker_gray;
            ratingData.commentTextColor = android.R.color.black;
            FragmentActivity fragmentActivity = this.state.activity;
            if (fragmentActivity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fragmentActivity");
                throw null;
            }
            Intrinsics.checkNotNullParameter(fragmentActivity, "activity");
            RatingActionListener listener = new RatingActionListener(this.state);
            Intrinsics.checkNotNullParameter(listener, "listener");
            Intrinsics.checkNotNullParameter(ratingData, "data");
            RatingDialogFragment ratingDialogFragment = new RatingDialogFragment();
            Bundle arg = new Bundle();
            // The data travels in the fragment's arguments as a Serializable.
            arg.putSerializable("data", ratingData);
            ratingDialogFragment.setArguments(arg);
            // The listener is set as a field on the fragment, not placed in the arguments.
            ratingDialogFragment.listener = listener;
            FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "fragmentActivity.supportFragmentManager");
            // show commits a fragment transaction, so the dialog appears asynchronously after this
            // call returns.
            ratingDialogFragment.show(fragmentManager, "");
            // True means the dialog was requested, not that the user has rated.
            dialogShown = Boolean.TRUE;
        }
        // Runs on both paths, right after show on the prompting path, so the callback fires before
        // the user answers.
        callback.invoke(dialogShown);
        return Unit.INSTANCE;
    }
}
