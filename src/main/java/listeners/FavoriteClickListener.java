package listeners;

import android.view.View;

import com.galdator.view.activity.EmoteDetailActivity;

import model.EmoteItem;

/**
 * Toggles the shown emote's favourite in the database; the flag and the heart icon follow only
 * when the row was updated.
 */
public final class FavoriteClickListener implements View.OnClickListener {
    public final EmoteDetailActivity activity;

    public FavoriteClickListener(EmoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EmoteItem item = activity.item;
        // A false return leaves item.isFavorite unchanged, so the next tap tries the same change
        // again.
        if (activity.dataManager.setFavorite(item, !item.isFavorite)) {
            item.isFavorite = !item.isFavorite;
            activity.updateFavoriteIcon();
        }
    }
}
