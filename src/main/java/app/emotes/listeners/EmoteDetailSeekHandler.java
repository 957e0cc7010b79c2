package app.emotes.listeners;

import com.galdator.view.activity.EmoteDetailActivity;

import functions.OneArgFunction;

import lambdas.LambdaBase;

import results.VoidResult;

/**
 * Sets the activity's playback speed. Any Number is accepted and converted to float.
 */
public final class EmoteDetailSeekHandler extends LambdaBase implements OneArgFunction {
    public final EmoteDetailActivity activity;
    public EmoteDetailSeekHandler(EmoteDetailActivity activity){
        super(1);
        this.activity = activity;
    }
    @Override
    public Object invoke(Object p1) {
        activity.setPlaybackSpeed((((Number) p1).floatValue()));
        return VoidResult.INSTANCE;
    }
}
