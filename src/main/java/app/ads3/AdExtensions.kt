@file:JvmName("AdExtensions")

package app.ads3

import android.widget.ImageView
import org.json.JSONArray
import org.json.JSONObject

// Kotlin extension form of the Java helpers JsonExtensionsKt and AdImageLoaderKt, as the Kotlin callers use
// them (NativeAdViewFactory); they only delegate.

fun JSONObject?.getJsonArrayOrEmpty(key: String): JSONArray = JsonExtensionsKt.getJsonArrayOrEmpty(this, key)

/**
 * The receiver may be null; what a null array or an out-of-range position gives is decided by
 * JsonExtensionsKt.
 */
fun JSONArray?.getJsonObjectOrEmpty(position: Int): JSONObject = JsonExtensionsKt.getJsonObjectOrEmpty(this, position)

fun JSONObject?.getStringOrDefault(key: String): String = JsonExtensionsKt.getStringOrDefault(this, key)

fun ImageView.loadAdImage(urlString: String) = AdImageLoaderKt.loadAdImage(this, urlString)
