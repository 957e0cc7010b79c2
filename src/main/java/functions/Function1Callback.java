package functions;

import kotlin.jvm.functions.Function1;

/** Bridge: kotlin.jvm.functions.Function1 under the name the Java files use; adds nothing. */
public interface Function1Callback<P1, R> extends Function1<P1, R> {
}
