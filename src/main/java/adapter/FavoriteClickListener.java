/*
 * Toggles the favourite state of the emote captured at bind time. It launches ToggleFavCoroutine
 * with that emote, the adapter and the row's holder in the fragment's lifecycle scope.
 */
package adapter;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import coroutines.CoroutineLauncher;
import model.EmoteItem;

public final class FavoriteClickListener implements View.OnClickListener {
  public final EmoteAdapter.ViewHolder holder;
  public final EmoteAdapter adapter;
  public final EmoteItem emote;

  public FavoriteClickListener(EmoteAdapter.ViewHolder holder, EmoteAdapter adapter, EmoteItem emote) {
    this.holder = holder;
    this.adapter = adapter;
    this.emote = emote;
  }

  @Override
  public final void onClick(View view) {
    EmoteAdapter adapter = this.adapter;
    // Clicks are ignored when holder.getAdapterPosition() returns -1.
    if (holder.getAdapterPosition() != -1) {
      // Runs in the lifecycle scope of the adapter's fragment.
      CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(adapter.fragment), null, 0,
          new ToggleFavCoroutine(emote, adapter, holder), 3, null);
    }
  }
}
