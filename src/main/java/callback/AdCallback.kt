package callback

/** Told when a screen's interstitial closed (or could not be shown: isCompleted false). */
interface AdCallback {
    /**
     * isCompleted separates an ad that was shown and closed from one that could not be shown.
     */
    fun onAdClosed(adTag: String, isCompleted: Boolean)
}
