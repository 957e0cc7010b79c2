package app.ads2;

import core.UnitResult;
import lambdas.LambdaBase;
import functions.Function1Callback;
import org.json.JSONObject;

/**
 * Default response callback that ignores the response.
 */
public final class NoOpJsonCallback extends LambdaBase implements Function1Callback {

    public static final NoOpJsonCallback INSTANCE = new NoOpJsonCallback();

    /**
     * Arity 1 matches the single JSON argument.
     */
    public NoOpJsonCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // The response is cast but otherwise ignored.
        JSONObject jSONObject = (JSONObject) obj;
        return UnitResult.INSTANCE;
    }

}
