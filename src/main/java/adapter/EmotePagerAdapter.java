/*
 * Supplies a pager with TorraRixFragment pages that are built once in the constructor. A known
 * ContentType gives one page, and a null one gives three pages with indices 0, 1 and 2. Page
 * titles depend only on position. resetAll and filterAll push a cleared search or a new query to
 * every page so that the pages stay in step.
 */
package adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.emotes.db.ContentType;
import kotlin.collections.CollectionsKt;

import com.cymelio.R;

import torrarix.TorraRixFragment;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class EmotePagerAdapter extends FragmentStatePagerAdapter {
  public final Context context;
  public List<TorraRixFragment> fragments;

  public EmotePagerAdapter(Context context, FragmentManager fragmentManager, int toolbarHeight, boolean onlyFav, boolean onlyDownloads, ContentType contentType) {
    // Behaviour 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is resumed.
    super(fragmentManager, 1);
    this.context = context;
    List<TorraRixFragment> fragments;
    // Maps contentType to ordinal + 1, so null becomes -1 and falls to the default. For example,
    // the constant with ordinal 1 gives case 2 and a single page with index 1. Every page gets the
    // same toolbar height and the same favourite and download flags.
    switch (contentType == null ? -1 : contentType.ordinal() + 1) {
      case 1:
        fragments = CollectionsKt.listOf(TorraRixFragment.Factory.newInstance(0, toolbarHeight, onlyFav, onlyDownloads));
        break;
      case 2:
        fragments = CollectionsKt.listOf(TorraRixFragment.Factory.newInstance(1, toolbarHeight, onlyFav, onlyDownloads));
        break;
      case 3:
        fragments = CollectionsKt.listOf(TorraRixFragment.Factory.newInstance(2, toolbarHeight, onlyFav, onlyDownloads));
        break;
      default:
        fragments = CollectionsKt.listOf(
            TorraRixFragment.Factory.newInstance(0, toolbarHeight, onlyFav, onlyDownloads),
            TorraRixFragment.Factory.newInstance(1, toolbarHeight, onlyFav, onlyDownloads),
            TorraRixFragment.Factory.newInstance(2, toolbarHeight, onlyFav, onlyDownloads));
    }
    this.fragments = fragments;
  }

  @Override
  public int getCount() {
    return fragments.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // The title depends on position alone, not on which content type built the page; any position
    // above 1 gets the third title.
    switch (position) {
      case 0:
        return context.getString(R.string.lbl_emotes_for_1_single);
      case 1:
        return context.getString(R.string.lbl_emotes_for_2_single);
      case 2:
      default:
        return context.getString(R.string.lbl_emotes_for_3_single);
    }
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  public final void resetAll() {
    for (TorraRixFragment fragment : fragments) {
      fragment.clearSearch();
    }
  }

  public final void filterAll(String query) {
    Intrinsics.checkNotNullParameter(query, "query");
    for (TorraRixFragment fragment : fragments) {
      fragment.applyQuery(query);
    }
  }
}
