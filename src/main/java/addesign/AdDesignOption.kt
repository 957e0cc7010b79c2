package addesign

/**
 * How a banner container is laid out: [useFrame] adds space at the top ([top]),
 * [useBackground] at the bottom ([bottom]).
 */
class AdDesignOption @JvmOverloads constructor(useFrame: Boolean = false, useBackground: Boolean = false) {
    @JvmField
    val top: Boolean = useFrame

    @JvmField
    val bottom: Boolean = useBackground
}
