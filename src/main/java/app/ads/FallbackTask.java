/*
 * Zero-argument callback that reports result code 1 to onComplete; the ad-service setup paths pass
 * it to SetAdServiceCoroutine together with the chosen AdServiceType.
 */
package app.ads;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FallbackTask extends Lambda implements Function0 {
    public final Function1<Integer, Unit> onComplete;

    public FallbackTask(Function1<? super Integer, Unit> onComplete) {
        super(0);
        this.onComplete = (Function1<Integer, Unit>) onComplete;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        this.onComplete.invoke(1);
        return Unit.INSTANCE;
    }
}
