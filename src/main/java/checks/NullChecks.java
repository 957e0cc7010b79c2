package checks;

import kotlin.jvm.internal.Intrinsics;

/** Bridge: Kotlin's null checks (kotlin.jvm.internal.Intrinsics) under the name the Java files use; only delegates. */
public final class NullChecks {
    private NullChecks() {
    }

    public static void requireParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void throwUninitialized(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }
}
