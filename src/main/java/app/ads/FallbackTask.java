package app.ads;

import lambdas.LambdaBase;
import functions.Function0Callback;
import core.UnitValue;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Reports 1 to onComplete after the service type has been set. It is used on every UNAVAILABLE or
 * fallback path.
 */
public final class FallbackTask extends LambdaBase implements Function0Callback {
    public final Function1<Integer, Unit> onComplete;

    public FallbackTask(Function1<? super Integer, Unit> onComplete) {
        super(0);
        this.onComplete = (Function1<Integer, Unit>) onComplete;
    }

    @Override // functions.Function0Callback
    public Object invoke() {
        this.onComplete.invoke(1);
        return UnitValue.INSTANCE;
    }
}
