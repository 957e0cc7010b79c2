package ui.scroll;

/**
 * Simple data class.
 */
public class FlagPair {
    /**
     * Flags for the left side.
     */
    public int leftFlags;

    /**
     * Flags for the right side.
     */
    public int rightFlags;

    /**
     * Construct.
     */
    public FlagPair() {
    }

    /**
     * Construct with initial values.
     *
     * @param leftSideFlags
     *        Initial flags for the left side.
     *
     * @param rightSideFlags
     *        Initial flags for the right side.
     */
    public FlagPair(int leftSideFlags, int rightSideFlags) {
        leftFlags = leftSideFlags;
        rightFlags = rightSideFlags;
    }

    /**
     * Returns a combined flags of left side and right side.
     *
     * @return A combined flags of left side and right side.
     */
    public int combinedFlags() {
        // A bit set on either side is set in the result. For example, left 0b01 and right 0b10
        // give 0b11.
        return leftFlags | rightFlags;
    }
}
