/*
 * Backs a RecyclerView of emote rows: emotes holds the full list and filteredEmotes holds the rows
 * actually shown. filter rebuilds filteredEmotes by a substring match on each lower-cased,
 * whitespace-collapsed name. onBindViewHolder fills a row from filteredEmotes and starts its icon
 * load as a coroutine in scope. It also wires the favourite button to FavoriteClickListener and
 * the row to EmoteClickListener. Because rows come only from filteredEmotes, replacing emotes
 * shows nothing new until filter runs.
 */
package adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.recyclerview.widget.RecyclerView;

import app.emotes.db.EmoteDatabase;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import com.cymelio.R;

import coroutines.CoroutineLauncher;
import model.EmoteItem;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class EmoteAdapter extends RecyclerView.Adapter {
  public final EmoteDatabase repository;
  public final Fragment fragment;
  public final OnEmoteClickListener listener;
  public final int extraTopOffset;
  public List<EmoteItem> emotes;
  public List<EmoteItem> filteredEmotes;
  public int textAppearance;
  public final LifecycleCoroutineScope scope;

  /**
   * Holds the four child views of one inflated layout_item_emote row, looked up once so that
   * binding does not search for them again.
   */
  public final class ViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView labelView;
    public final LinearLayout rootLayout;
    public final ImageButton favButton;

    public ViewHolder(View view) {
      super(view);
      iconView = (ImageView) view.findViewById(R.id.img);
      labelView = (TextView) view.findViewById(R.id.lbl);
      rootLayout = (LinearLayout) view.findViewById(R.id.root);
      favButton = (ImageButton) view.findViewById(R.id.btnFav);
    }
  }

  public interface OnEmoteClickListener {
    void onEmoteClick(EmoteItem emoteItem);
  }

  @Override
  public int getItemCount() {
    return filteredEmotes.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.layout_item_emote, parent, false);
    Intrinsics.checkNotNullExpressionValue(itemView, "from(parent.context).inf…rent, false\n            )");
    return new ViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    ViewHolder holder = (ViewHolder) viewHolder;
    Intrinsics.checkNotNullParameter(holder, "holder");
    EmoteItem emote = filteredEmotes.get(position);
    if (emote != null) {
      // Clears the reused row's old icon before the asynchronous load, so the previous emote's
      // image is not shown while the new one loads.
      holder.iconView.setImageDrawable(null);
      CoroutineLauncher.launch(scope, null, 0, new BindIconCoroutine(holder, emote), 3, null);
      holder.labelView.setText(emote.name);
      holder.favButton.setImageResource(
          emote.isFavorite ? R.drawable.ic_favorite_black_24dp :
              R.drawable.ic_favorite_border_black_24dp);
      holder.favButton.setOnClickListener(new FavoriteClickListener(holder, this, emote));
      holder.rootLayout.setOnClickListener(new EmoteClickListener(this, emote));
    } else {
      holder.iconView.setImageResource(0);
      holder.labelView.setText("");
      holder.favButton.setImageResource(R.drawable.ic_favorite_border_black_24dp);
      holder.favButton.setOnClickListener(null);
      holder.rootLayout.setOnClickListener(null);
    }
    // The one-argument setTextAppearance exists from API 23; older releases need the Context
    // overload.
    if (Build.VERSION.SDK_INT >= 23) {
      holder.labelView.setTextAppearance(textAppearance);
    } else {
      holder.labelView.setTextAppearance(holder.itemView.getContext(), textAppearance);
    }
    // Set after the text appearance so that black overrides any colour the style applies.
    holder.labelView.setTextColor(Color.BLACK);
    // Adapter positions 0, 1 and 2 get top padding of extraTopOffset plus the padding dimension;
    // for example, 56 px and 16 px give 72 px. Every other position is reset to zero, which
    // recycled holders need.
    int holderPosition = holder.getAdapterPosition();
    if (holderPosition <= 2) {
      Resources resources = holder.itemView.getContext().getResources();
      holder.itemView.setPadding(0, extraTopOffset + resources.getDimensionPixelSize(R.dimen.padding), 0, 0);
    } else {
      holder.itemView.setPadding(0, 0, 0, 0);
    }
  }

  /**
   * Runs of whitespace collapse to one space and text is lower-cased, so "Big  Smile" matches an
   * item named " Big Smile ", whose name is trimmed to "big smile". The query is not trimmed, so a
   * lone space is not empty and matches names containing a space.
   */
  public final void filter(String query) {
    String normalized = query.replaceAll("\\s+", " ").toLowerCase(Locale.getDefault());
    if (normalized.length() == 0) {
      // An empty query shows every item: filteredEmotes becomes a copy of emotes, and emotes
      // becomes a copy of that. This keeps the two as distinct lists, which the other branch
      // relies on because it clears filteredEmotes before iterating emotes.
      emotes = new ArrayList<>(filteredEmotes = new ArrayList<>(emotes));
      notifyDataSetChanged();
    } else {
      filteredEmotes.clear();
      for (EmoteItem item : emotes) {
        // Null items and items with a null name are skipped, so they never match a non-empty
        // query.
        String itemText = item != null && item.name != null ?
            StringsKt.trim(item.name.replaceAll("\\s+", " ").toLowerCase(Locale.getDefault())).toString() : null;
        if (itemText == null) {
          continue;
        }
        if (StringsKt.indexOf(itemText, normalized, 0, false) >= 0) {
          filteredEmotes.add(item);
        }
      }
    }
    notifyDataSetChanged();
  }

  public EmoteAdapter(LifecycleCoroutineScope scope, Context context, Fragment fragment, OnEmoteClickListener listener, int topOffset) {
    super();
    Intrinsics.checkNotNullParameter(fragment, "fragment");
    Intrinsics.checkNotNullParameter(listener, "onEmoteClickListener");
    this.scope = scope;
    this.fragment = fragment;
    this.listener = listener;
    this.extraTopOffset = topOffset;
    this.textAppearance = R.style.Body1;
    this.repository = EmoteDatabase.Companion.getInstance(context);
    // filteredEmotes must be a mutable ArrayList because filter clears it and appends to it.
    this.emotes = CollectionsKt.emptyList();
    this.filteredEmotes = new ArrayList<>();
  }
}
