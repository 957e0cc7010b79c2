/*
 * Shows an emote's icon in a grid cell. Running invoke as a coroutine block loads the drawable on
 * the IO dispatcher through Glide. It then puts the result, which may be null, into the holder's
 * icon view.
 */
package adapter

import android.graphics.drawable.Drawable
import model.EmoteItem
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BindIconCoroutine(val holder: EmoteAdapter.ViewHolder, val item: EmoteItem) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = with(holder) {
        val source = loadDrawable(item)
        // Back on the caller's dispatcher here. A null drawable leaves the icon empty.
        iconView.setImageDrawable(source)
    }
}

// Loads the image from the resource id, else from the URL; null when neither is set or loading fails.
private suspend fun EmoteAdapter.ViewHolder.loadDrawable(item: EmoteItem): Drawable? = withContext(Dispatchers.IO) {
    val context = itemView.context
    val resId = item.resId
    val url = item.url
    if (resId != null) {
        return@withContext try {
            // get() blocks until Glide finishes, which is why the whole load sits inside
            // withContext(Dispatchers.IO). A resource id wins over a URL when both are set.
            Glide.with(context).load(resId).submit().get()
        } catch (e: Exception) {
            null
        }
    } else if (url != null) {
        return@withContext try {
            Glide.with(context).load(url).submit().get()
        } catch (e: Exception) {
            null
        }
    }
    return@withContext null
}
