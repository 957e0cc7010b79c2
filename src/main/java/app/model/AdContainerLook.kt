package app.model

/** Colours of the ad container (splash ad); null means not set. */
data class AdContainerLook(
    @JvmField val backgroundColor: Int? = null,
    @JvmField val strokeColor: Int? = null,
    @JvmField val strokeWidth: Int? = null,
    @JvmField val progressColor: Int? = null
)
