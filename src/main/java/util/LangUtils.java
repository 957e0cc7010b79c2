package util;

import kotlin.jvm.internal.Intrinsics;

/** Bridge: Kotlin's checks (kotlin.jvm.internal.Intrinsics) under the name the Java files use; only delegates. */
public final class LangUtils {
    private LangUtils() {
    }

    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static String concat(String text, Object value) {
        return Intrinsics.stringPlus(text, value);
    }

    public static boolean isEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
