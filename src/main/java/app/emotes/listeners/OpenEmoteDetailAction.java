/*
 * A deferred action, run through invoke, that opens the emote detail screen with the result
 * activity's current item and name index; the result activity stays open.
 */
package app.emotes.listeners;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;

import com.galdator.view.activity.EmoteDetailActivity;
import com.galdator.view.activity.EmoteDownloadResultActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import model.EmoteItem;


public final class OpenEmoteDetailAction extends Lambda implements Function0 {

    public final EmoteDownloadResultActivity activity;

    public OpenEmoteDetailAction(EmoteDownloadResultActivity activity){
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        EmoteItem item = activity.item;
        // An unset item throws instead of opening a detail screen with no item;
        // throwUninitializedPropertyAccessException always throws, so the next line is never
        // reached.
        if (item == null) {
            Intrinsics.throwUninitializedPropertyAccessException("item");
            throw null;
        }
        activity.startActivity(new Intent(activity, EmoteDetailActivity.class)
            .putExtra("com.cymelio.item", item)
            .putExtra("KeyNameInt", activity.nameIndex));
        return Unit.INSTANCE;
    }
}
