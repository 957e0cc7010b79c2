/*
 * Forwards a click on an emote row to the adapter's OnEmoteClickListener, passing the emote
 * captured when the row was bound.
 */
package adapter;

import android.view.View;

import model.EmoteItem;

public final class EmoteClickListener implements View.OnClickListener {
  public final EmoteAdapter adapter;
  public final EmoteItem emote;

  public EmoteClickListener(EmoteAdapter adapter, EmoteItem emote) {
    this.adapter = adapter;
    this.emote = emote;
  }

  @Override
  public final void onClick(View view) {
    adapter.listener.onEmoteClick(emote);
  }
}
