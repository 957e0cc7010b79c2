package app.emotes.listeners;

import android.content.Intent;

import checks.NullChecks;

import com.galdator.view.activity.EmoteDetailActivity;
import com.galdator.view.activity.EmoteDownloadResultActivity;

import functions.NoArgFunction;

import lambdas.LambdaBase;

import model.EmoteItem;

import results.VoidResult;

public final class OpenEmoteDetailAction extends LambdaBase implements NoArgFunction {

    public final EmoteDownloadResultActivity activity;

    public OpenEmoteDetailAction(EmoteDownloadResultActivity activity){
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        EmoteItem item = activity.item;
        // A null item throws before any intent is built.
        if (item == null) {
            NullChecks.throwUninitialized("item");
            throw null;
        }
        // The detail screen receives the name index under "KeyNameInt". The progress screen uses
        // "nameInt", so the two keys must not be swapped.
        activity.startActivity(new Intent(activity, EmoteDetailActivity.class)
            .putExtra("com.cymelio.item", item)
            .putExtra("KeyNameInt", activity.nameIndex));
        return VoidResult.INSTANCE;
    }
}
