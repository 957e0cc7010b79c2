package policy

import android.content.Context
import enums.AdFrequency
import model.AdConfig
import model.AdDisplayInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Decides whether a server (custom) ad may be shown, from its frequency and the displays recorded
 * in the "AdPolicy" preferences: ALWAYS always; DAILY at most frequencyEach times (at least once)
 * a day.
 */
class AdPolicy(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("AdPolicy", Context.MODE_PRIVATE)

    fun isAdAllowed(ad: AdConfig?): Boolean {
        if (ad == null) return false
        if (ad.frequency != AdFrequency.DAILY) return true
        // A frequencyEach of 0 or below still allows one show a day. For example, frequencyEach 3
        // with 3 shows recorded today gives false.
        return shownOn(today(), ad.adCode) < maxOf(1, ad.frequencyEach)
    }

    /** Records one display of a custom ad. */
    fun recordDisplay(info: AdDisplayInfo) = increment("display_" + info.adId)

    /** Records one display of a DAILY custom ad for today. */
    fun recordDaily(info: AdDisplayInfo) {
        val day = today()
        // Day and count are written together: on a new day shownOn returns 0, so the count starts
        // again at 1.
        prefs.edit().putString("daily_day_" + info.adId, day)
            .putInt("daily_count_" + info.adId, shownOn(day, info.adId) + 1).apply()
    }

    /** Displays recorded for [adCode] on [day]; a count kept for an earlier day is 0. */
    private fun shownOn(day: String, adCode: String): Int =
        if (prefs.getString("daily_day_$adCode", null) == day) prefs.getInt("daily_count_$adCode", 0) else 0

    /** Records one Audience Network ad shown in a placement of this ad code. */
    fun recordLoad(info: AdDisplayInfo) = increment("load_" + info.adId)

    private fun increment(key: String) {
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply()
    }

    /**
     * Day in the device's time zone; Locale.US keeps the format fixed, so stored days compare
     * equal under any locale.
     */
    private fun today(): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(System.currentTimeMillis()))
}
