package enums

/** How often a server ad may be shown: every time, or a limited number of times a day. */
enum class AdFrequency {
    ALWAYS,
    /**
     * DAILY allows frequencyEach shows a day, and at least one (see AdPolicy).
     */
    DAILY
}
