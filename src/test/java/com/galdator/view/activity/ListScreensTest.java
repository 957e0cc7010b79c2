package com.galdator.view.activity;

import static com.galdator.view.activity.ListTestSupport.list;
import static com.galdator.view.activity.ListTestSupport.load;
import static com.galdator.view.activity.ListTestSupport.markDownloaded;
import static com.galdator.view.activity.ListTestSupport.searchView;
import static com.galdator.view.activity.ListTestSupport.seed;
import static com.galdator.view.activity.ListTestSupport.shown;
import static com.galdator.view.activity.ListTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.emotes.EmoteCatalog;
import app.emotes.db.ContentType;
import app.emotes.db.EmoteDatabase;

import com.cymelio.R;
import com.google.android.material.tabs.TabLayout;

import model.EmoteItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import torrarix.TorraRixFragment;

/** Main menu, emote list, list-menu screen, downloads and favourites, each from its own screen. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static Intent catalogue(Context context, Class<?> screen, int nameInt, String title) {
        // KeyNameInt picks the catalogue and KeyTitle the screen title.
        return new Intent(context, screen).putExtra("KeyNameInt", nameInt).putExtra("KeyTitle", title);
    }

    @Test
    public void mainMenuOpensTheThreeCataloguesDownloadsAndFavourites() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Menu buttons 1 to 3 open nameInt 0 to 2 with titles lbl_emotes_for_1 to 3.
        int[] buttons = {R.id.btnMenu1, R.id.btnMenu2, R.id.btnMenu3};
        int[] titles = {R.string.lbl_emotes_for_1, R.string.lbl_emotes_for_2, R.string.lbl_emotes_for_3};
        for (int i = 0; i < 3; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(ListEmoteActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(i, started.getIntExtra("KeyNameInt", -1));
            assertEquals(activity.getString(titles[i]), started.getStringExtra("KeyTitle"));
        }
        activity.findViewById(R.id.btnDownloads).performClick();
        assertEquals(DownloadsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnFavs).performClick();
        assertEquals(FavouritesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The main screen's first native ad config has the key "NAS_MAIN".
        assertEquals("NAS_MAIN", activity.getNativeAdConfigs().get(0).key);
    }

    @Test
    public void listShowsTheCatalogueFiltersTogglesFavouritesOpensDetailAndLeaves() {
        EmoteDatabase db = seed(context);
        ListEmoteActivity activity = Robolectric.buildActivity(ListEmoteActivity.class,
                catalogue(context, ListEmoteActivity.class, 0, "Emotes for FN")).setup().get();
        RecyclerView list = list(activity.getListFragment());
        assertEquals("Emotes for FN", activity.getTitle().toString());
        // The list is a grid of three columns.
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(new EmoteCatalog().emotes().length, shown(list));
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Breakdown", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lbl)).getText().toString());

        SearchView search = searchView(activity);
        // Outer spaces are dropped, inner runs fold to one and case is ignored: one match.
        search.setQuery("  BOOGIE   down ", false);
        assertEquals(1, shown(list));
        // An empty query restores the full catalogue.
        search.setQuery("", false);
        assertEquals(new EmoteCatalog().emotes().length, shown(list));

        // the heart: IsFav written to the database, the row redrawn with the filled heart
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnFav).performClick();
        // The write is asynchronous, so the database is polled.
        waitFor(() -> ListTestSupport.count(db, "IsFav=1") == 1);
        assertEquals(1, load(db, ContentType.FN, true, false).size());
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null && shadowOf(((android.widget.ImageButton)
                list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnFav)).getDrawable())
                .getCreatedFromResId() == R.drawable.ic_favorite_black_24dp);

        // The item handed to the detail screen already carries isFavorite true from the toggle
        // above.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(EmoteDetailActivity.class.getName(), detail.getComponent().getClassName());
        EmoteItem item = (EmoteItem) detail.getSerializableExtra("com.cymelio.item");
        assertEquals("Breakdown", item.name);
        assertTrue(item.isFavorite);
        // The list's KeyNameInt is passed on to the detail screen.
        assertEquals(0, detail.getIntExtra("KeyNameInt", -1));

        // up goes the back way: interstitial path, then the screen finishes
        activity.onSupportNavigateUp();
        waitFor(activity::isFinishing);
    }

    @Test
    public void listMenuScreenShowsItsCatalogueWithSearchAndButtons() {
        seed(context);
        ListEmoteMenuActivity activity = Robolectric.buildActivity(ListEmoteMenuActivity.class,
                catalogue(context, ListEmoteMenuActivity.class, 2, "Emotes for PG")).setup().get();
        // On this screen the search callback is the list fragment.
        TorraRixFragment fragment = (TorraRixFragment) activity.getSearchCallback();
        assertNotNull(fragment);
        RecyclerView list = list(fragment);
        // KeyNameInt 2 is the PG catalogue, 72 rows.
        assertEquals(72, shown(list));
        String first = ((TextView) waitForRow(list).findViewById(R.id.lbl)).getText().toString();
        SearchView search = searchView(activity);
        // The first row's name in upper case matches at least that row but not all 72.
        search.setQuery(first.toUpperCase(), false);
        assertTrue(shown(list) >= 1 && shown(list) < 72);
        // closing the search box leaves the search working
        search.setQuery("", false);
        search.setIconified(true);
        // After the box is closed, a new query still filters.
        search.setQuery("zz-no-such-emote", false);
        assertEquals(0, shown(list));
        search.setQuery("", false);
        assertEquals(72, shown(list));

        activity.findViewById(R.id.btnDownloads).performClick();
        assertEquals(DownloadsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnFavs).performClick();
        assertEquals(FavouritesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onBackPressed();
        waitFor(activity::isFinishing);
    }

    /**
     * Waits until row 0 is bound and returns its view.
     */
    private static android.view.View waitForRow(RecyclerView list) {
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void downloadsListsDownloadedEmotesPerTabAndSearchesEveryTab() {
        EmoteDatabase db = seed(context);
        // FN rows 1 and 2 and PG row 0 are downloaded, so the FN, F3 and PG tabs show 2, 0 and 1.
        markDownloaded(db, load(db, ContentType.FN, false, false).get(1));
        markDownloaded(db, load(db, ContentType.FN, false, false).get(2));
        markDownloaded(db, load(db, ContentType.PG, false, false).get(0));
        DownloadsActivity activity = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
        assertTabs(activity, activity.adapter.fragments, new int[]{2, 0, 1});
        // One query reaches every tab: "boing" matches one downloaded FN row and no PG row.
        searchView(activity).setQuery("boing", false);
        assertEquals(1, shown(list(activity.adapter.fragments.get(0))));
        assertEquals(0, shown(list(activity.adapter.fragments.get(2))));
        // closing the search box clears it on every tab
        searchView(activity).setIconified(true);
        assertEquals(2, shown(list(activity.adapter.fragments.get(0))));
        assertEquals(1, shown(list(activity.adapter.fragments.get(2))));
    }

    @Test
    public void favouritesListsFavouriteEmotesPerTab() {
        EmoteDatabase db = seed(context);
        // One F3 and one PG favourite give tab counts 0, 1 and 1.
        db.setFavorite(load(db, ContentType.F3, false, false).get(3), true);
        db.setFavorite(load(db, ContentType.PG, false, false).get(5), true);
        FavouritesActivity activity = Robolectric.buildActivity(FavouritesActivity.class).setup().get();
        assertTabs(activity, activity.adapter.fragments, new int[]{0, 1, 1});
        // The query filters every tab, not only the visible one.
        searchView(activity).setQuery("zz-no-such-emote", false);
        assertEquals(0, shown(list(activity.adapter.fragments.get(1))));
        assertEquals(0, shown(list(activity.adapter.fragments.get(2))));
    }

    /**
     * Checks the three tab titles, the first and third by text, and each page's row count in tab
     * order.
     */
    private static void assertTabs(android.app.Activity activity, java.util.List<TorraRixFragment> pages, int[] counts) {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals(activity.getString(R.string.lbl_emotes_for_1_single), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.lbl_emotes_for_3_single), tabs.getTabAt(2).getText().toString());
        for (int i = 0; i < 3; i++) {
            assertEquals("tab " + i, counts[i], shown(list(pages.get(i))));
        }
    }
}
