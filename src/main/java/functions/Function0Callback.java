package functions;

import kotlin.jvm.functions.Function0;

/** Bridge: kotlin.jvm.functions.Function0 under the name the Java files use; adds nothing. */
public interface Function0Callback<R> extends Function0<R> {
}
