package app.ads;

import core.UnitValue;
import functions.Function0Callback;
import functions.Function1Callback;
import lambdas.LambdaBase;

/**
 * Reports 1 to onComplete after the service type has been set. It is used on every UNAVAILABLE or
 * fallback path.
 */
public final class FallbackTask extends LambdaBase implements Function0Callback {
    public final Function1Callback<Integer, UnitValue> onComplete;

    public FallbackTask(Function1Callback<? super Integer, UnitValue> onComplete) {
        super(0);
        this.onComplete = (Function1Callback<Integer, UnitValue>) onComplete;
    }

    @Override // functions.Function0Callback
    public Object invoke() {
        this.onComplete.invoke(1);
        return UnitValue.INSTANCE;
    }
}
