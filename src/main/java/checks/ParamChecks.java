package checks;

import kotlin.jvm.internal.Intrinsics;

/** Bridge: Kotlin's checks (kotlin.jvm.internal.Intrinsics) under the name the Java files use; only delegates. */
public final class ParamChecks {
    private ParamChecks() {
    }

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static String concat(String text, Object value) {
        return Intrinsics.stringPlus(text, value);
    }

    public static void throwUninitialized(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }
}
