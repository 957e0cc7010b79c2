package adapter

import app.emotes.model.EmoteItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The flag is flipped in memory only when the database reports success, so the row and the item
 * stay in step.
 */
suspend fun EmoteAdapter.ViewHolder.toggleFavorite(item: EmoteItem) {
    val wasSetToFav = withContext(Dispatchers.IO) {
        adapter.database.setFavorite(item, !item.isFavorite)
    }
    if (wasSetToFav) {
        item.isFavorite = !item.isFavorite
        // The row is redrawn with the new state at the holder's current position.
        adapter.notifyItemChanged(adapterPosition)
    }
}
