package lambdas;

import kotlin.jvm.internal.Lambda;

/** Bridge: kotlin.jvm.internal.Lambda under the name the Java files use; only delegates. */
public abstract class LambdaBase<R> extends Lambda<R> {
    public LambdaBase(int arity) {
        super(arity);
    }
}
