/*
 * Flips an emote's favourite flag. The repository write runs on the IO dispatcher. Only when the
 * write reports success is the in-memory flag flipped and the holder's row redrawn.
 */
package adapter

import model.EmoteItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ToggleFavCoroutine(val item: EmoteItem, val adapter: EmoteAdapter, val holder: EmoteAdapter.ViewHolder) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = with(holder) {
        val updated = withContext(Dispatchers.IO) {
            adapter.repository.setFavorite(item, !item.isFavorite)
        }
        if (updated) {
            // Same negation as the stored value, so memory matches the repository.
            item.isFavorite = !item.isFavorite
            adapter.notifyItemChanged(adapterPosition)
        }
    }
}
