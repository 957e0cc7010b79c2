/*
 * Discards any JSON answer, null included, and returns Unit. Its shared INSTANCE is the listener
 * that enqueueRequest substitutes when defaultsMask has bit 8 set, as the click and impression
 * calls do.
 */
package app.ads2;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import org.json.JSONObject;

/**
 * Default response callback that ignores the response.
 */
public final class NoOpJsonCallback extends Lambda implements Function1 {

    public static final NoOpJsonCallback INSTANCE = new NoOpJsonCallback();

    public NoOpJsonCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        return Unit.INSTANCE;
    }

}
