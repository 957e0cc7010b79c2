package model

/** The ad service chosen at start ("fan" → FACEBOOK_AUDIENCE_NETWORK). */
enum class AdServiceType {
    FACEBOOK_AUDIENCE_NETWORK,
    /**
     * Any name other than "fan", null included, maps here (ServiceLauncher).
     */
    UNAVAILABLE
}
