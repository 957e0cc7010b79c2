/*
 * A one-argument callback that passes a numeric speed to the detail activity's setSpeed and
 * returns Unit.
 */
package app.emotes.listeners;

import kotlin.Unit;
import com.galdator.view.activity.EmoteDetailActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SpeedRestoredCallback extends Lambda implements Function1 {
    public final EmoteDetailActivity activity;
    public SpeedRestoredCallback(EmoteDetailActivity activity){
        super(1);
        this.activity = activity;
    }
    @Override
    public Object invoke(Object speed) {
        // The argument must be a Number; any boxed numeric type works because it is narrowed with
        // floatValue, and anything else throws ClassCastException.
        activity.setSpeed((((Number) speed).floatValue()));
        return Unit.INSTANCE;
    }
}
