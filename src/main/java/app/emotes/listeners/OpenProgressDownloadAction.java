/*
 * A deferred action that opens the download progress screen with the result activity's item and
 * name index, then finishes the result activity so that back navigation skips it.
 */
package app.emotes.listeners;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;

import com.galdator.view.activity.EmoteDownloadResultActivity;
import com.galdator.view.activity.ProgressDownloadEmoteActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import model.EmoteItem;


public final class OpenProgressDownloadAction extends Lambda implements Function0{

    public final EmoteDownloadResultActivity activity;

    public OpenProgressDownloadAction(EmoteDownloadResultActivity activity){
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {

        EmoteItem item = activity.item;
        // An unset item throws here before any screen starts, and the result activity is not
        // finished.
        if (item == null) {
            Intrinsics.throwUninitializedPropertyAccessException("item");
            throw null;
        }
        // The name index goes under the key nameInt here, unlike KeyNameInt in the detail action,
        // so each target screen must read its own key.
        this.activity.startActivity(new Intent(activity, ProgressDownloadEmoteActivity.class)
            .putExtra("com.cymelio.item", item)
            .putExtra("nameInt", activity.nameIndex));
        activity.finish();
        return Unit.INSTANCE;
    }
}
