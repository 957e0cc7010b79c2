/*
 * Parses a server JSON object into AdConfig entries, saves each ad's enabled flag in the
 * "AdsManager" preferences and passes the collected list to the shared AdRepository. The instance
 * is itself a suspend function of a CoroutineScope, so it runs when launched, and its results
 * leave through the Ref holders, the caller's ads list and the callback. Each field read falls
 * back to an empty string, false, zero or an empty container.
 */
package app.ads2

import android.content.Context
import model.AdConfig
import repository.AdRepository
import app.ads.AdsListAction
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * Reads the ads configuration from the server JSON, stores each ad's enabled flag,
 * hands the parsed ads to the repository and always reports the result to [callback].
 */
class ConfigureAdsCoroutine(
    private val adServiceRef: Ref.ObjectRef<String?>,
    private val json: JSONObject,
    private val adSplashRef: Ref.BooleanRef,
    private val ads: MutableList<AdConfig>,
    private val successRef: Ref.BooleanRef,
    private val callback: (Boolean, String?, Boolean) -> Unit,
    private val client: ServerClient
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            try {
                // A JSON value whose text is "null" in any letter case, such as "NULL", is turned
                // into an empty string.
                adServiceRef.element = json.getString("adService")?.takeIf { it.lowercase(Locale.getDefault()) != "null" } ?: ""
            } catch (e: Exception) {
                adServiceRef.element = ""
            }

            try {
                adSplashRef.element = json.getBoolean("adSplash")
            } catch (e: Exception) {
                adSplashRef.element = false
            }

            // With no "ads" key the loop runs zero times, but preferences are still applied and
            // the repository still receives the list.
            val adsArray = try {
                json.getJSONArray("ads") ?: JSONArray()
            } catch (e: Exception) {
                JSONArray()
            }

            val sharedPrefs = withContext(Dispatchers.IO) {
                client.context.getSharedPreferences("AdsManager", Context.MODE_PRIVATE)
            }
            val editor = sharedPrefs.edit()

            for (i in 0 until adsArray.length()) {
                // An element that is not an object throws here and jumps to the outer catch; ads
                // added before it stay in the list.
                val adJson = adsArray.getJSONObject(i)

                val adCode = try {
                    adJson.getString("adCode")?.takeIf { it.lowercase(Locale.getDefault()) != "null" } ?: ""
                } catch (e: Exception) {
                    ""
                }

                val adValue = try {
                    adJson.getString("adValue")?.takeIf { it.lowercase(Locale.getDefault()) != "null" } ?: ""
                } catch (e: Exception) {
                    ""
                }

                val enabled = try {
                    adJson.getBoolean("enabled")
                } catch (e: Exception) {
                    false
                }

                val adObj = try {
                    adJson.getJSONObject("ad") ?: JSONObject()
                } catch (e: Exception) {
                    JSONObject()
                }

                val frequency = try {
                    adObj.getString("frequency")?.takeIf { it.lowercase(Locale.getDefault()) != "null" } ?: ""
                } catch (e: Exception) {
                    ""
                }

                val frequencyEach = try {
                    adObj.getInt("frequencyEach")
                } catch (e: Exception) {
                    0
                }

                val icon = try {
                    adObj.getString("icon")?.takeIf { it.lowercase(Locale.getDefault()) != "null" } ?: ""
                } catch (e: Exception) {
                    ""
                }

                val code = try {
                    adObj.getString("code")?.takeIf { it.lowercase(Locale.getDefault()) != "null" } ?: ""
                } catch (e: Exception) {
                    ""
                }

                // Flags are keyed by adCode, so a repeated adCode keeps only the last ad's value.
                editor.putBoolean(adCode, enabled)

                ads.add(
                    AdConfig(
                        adCode = adCode,
                        code = code,
                        adService = null,
                        frequency = enums.AdFrequency.values().firstOrNull { it.name.equals(frequency, true) },
                        frequencyEach = frequencyEach,
                        icon = icon,
                        adValue = adValue
                    )
                )
            }

            // The edits are applied once, after the loop, so all flags are written together.
            editor.apply()

            withContext(Dispatchers.IO) {
                val adRepo = AdRepository.getInstance(client.context)
                // Locking the repository instance keeps updateAds calls from concurrent runs from
                // overlapping.
                synchronized(adRepo) {
                    adRepo.updateAds(false, AdsListAction(ads))
                }
            }

            // This is reached only after the repository update returns, so any earlier exception
            // leaves the flag as it was.
            successRef.element = true
        } catch (e: Exception) {
            // A failure leaves successRef unchanged; the callback below reports it.
        } finally {
            // This runs on success and on failure; adService and adSplash carry whatever was
            // parsed before a failure, or their fallbacks.
            callback(successRef.element, adServiceRef.element, adSplashRef.element)
        }
    }
}
