package core;

import kotlin.Unit;

/** Bridge: kotlin.Unit's value under the name the Java files use. */
public final class UnitResult {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitResult() {
    }
}
