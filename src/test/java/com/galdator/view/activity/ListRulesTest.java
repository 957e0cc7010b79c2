package com.galdator.view.activity;

import static com.galdator.view.activity.ListTestSupport.count;
import static com.galdator.view.activity.ListTestSupport.list;
import static com.galdator.view.activity.ListTestSupport.load;
import static com.galdator.view.activity.ListTestSupport.markDownloaded;
import static com.galdator.view.activity.ListTestSupport.seed;
import static com.galdator.view.activity.ListTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.robolectric.RuntimeEnvironment;

import adapter.EmoteAdapter;
import adapter.EmotePagerAdapter;
import app.emotes.EmoteCatalog;
import app.emotes.Placeholders;
import app.emotes.db.ContentType;
import app.emotes.db.DbInitializer;
import app.emotes.db.EmoteDatabase;

import com.cymelio.R;

import java.util.List;

import model.EmoteItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import torrarix.TorraRixFragment;

/** The rules the list screens rest on: seeding, loading, filtering, favourites, the pager's pages. */
@RunWith(RobolectricTestRunner.class)
public class ListRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void resetPaths() {
        // The base URLs are static; resetting them keeps one test's values out of the next.
        Placeholders.fnBaseUrl = "";
        Placeholders.contentBaseUrl = "";
    }

    @Test
    public void dbInitializerSeedsTheThreeCataloguesOnce() {
        EmoteDatabase db = seed(context);
        // Running the initializer on a seeded database adds nothing: the counts below are those of
        // one seeding.
        db.useDatabase(false, new DbInitializer(db));
        // 72 PG rows and 39 F3 rows; FN has as many as EmoteCatalog lists.
        assertEquals(72, count(db, "Type=" + ContentType.PG.ordinal()));
        assertEquals(39, count(db, "Type=" + ContentType.F3.ordinal()));
        assertEquals(new EmoteCatalog().emotes().length, count(db, "Type=" + ContentType.FN.ordinal()));
        // Seeding leaves no row marked favourite or downloaded.
        assertEquals(0, count(db, "IsFav=1 or IsDownloaded=1"));
        // Names come from string resources in order: pg_lbl_1 first, f3_lbl_39 at index 38.
        assertEquals(context.getString(R.string.pg_lbl_1), load(db, ContentType.PG, false, false).get(0).name);
        assertEquals(context.getString(R.string.f3_lbl_39), load(db, ContentType.F3, false, false).get(38).name);
    }

    @Test
    public void contentLoaderFiltersFavouritesAndDownloadsAndSplitsFnPaths() {
        Placeholders.fnBaseUrl = "https://cdn.example/";
        Placeholders.contentBaseUrl = "https://videos.example/";
        EmoteDatabase db = seed(context);
        List<EmoteItem> fn = load(db, ContentType.FN, false, false);
        // An FN row gives base + "emotesbr/icons/000001.png" and base +
        // "emotesbr/emotes/000001.mp4", with file "video3_000001.mp4".
        EmoteItem breakdown = fn.get(0);
        assertEquals("Breakdown", breakdown.name);
        assertEquals("Tier 95 (S5)", breakdown.subTitle);
        assertNull(breakdown.resId);
        assertEquals("https://cdn.example/emotesbr/icons/000001.png", breakdown.url);
        assertEquals("https://cdn.example/emotesbr/emotes/000001.mp4", breakdown.videoUrl);
        assertEquals("video3_000001.mp4", breakdown.videoFile);
        assertEquals("000001.mp4", breakdown.videoName);

        // A PG row uses a drawable and no URL; its video is contentBaseUrl + path + ".mp4" and its
        // file "video1_" + path + ".mp4".
        EmoteItem pg = load(db, ContentType.PG, false, false).get(0);
        assertEquals("good_to_go", pg.path);
        assertEquals(Integer.valueOf(R.drawable.good_to_go), pg.resId);
        assertNull(pg.url);
        assertEquals("https://videos.example/good_to_go.mp4", pg.videoUrl);
        assertEquals("video1_good_to_go.mp4", pg.videoFile);
        // F3 files take the "video2_" prefix, so the prefixes are video3_ for FN, video2_ for F3
        // and video1_ for PG.
        assertEquals("video2_dab.mp4", load(db, ContentType.F3, false, false).get(7).videoFile);

        // setFavorite returns true when a row was updated.
        assertTrue(db.setFavorite(fn.get(3), true));
        markDownloaded(db, fn.get(4));
        List<EmoteItem> favs = load(db, ContentType.FN, true, false);
        assertEquals(1, favs.size());
        assertEquals(fn.get(3).id, favs.get(0).id);
        assertTrue(favs.get(0).isFavorite);
        List<EmoteItem> downloads = load(db, ContentType.FN, false, true);
        assertEquals(1, downloads.size());
        assertTrue(downloads.get(0).isDownloaded);
        // favourites win when both filters are set
        assertEquals(fn.get(3).id, load(db, ContentType.FN, true, true).get(0).id);
        // Favourites are per type: an FN favourite does not show under PG.
        assertEquals(0, load(db, ContentType.PG, true, false).size());
        assertTrue(db.setFavorite(fn.get(3), false));
        assertEquals(0, load(db, ContentType.FN, true, false).size());
        // Id -5 matches no row, so nothing is updated and false comes back.
        assertFalse(db.setFavorite(new EmoteItem(-5, "x", null, null, null, null, false, "x", "x", "x", false), true));
    }

    @Test
    public void filterCollapsesWhitespaceIgnoresCaseAndKeepsTheFullList() {
        seed(context);
        ListEmoteActivity activity = Robolectric.buildActivity(ListEmoteActivity.class,
                new Intent(context, ListEmoteActivity.class).putExtra("KeyNameInt", 0)).setup().get();
        EmoteAdapter adapter = (EmoteAdapter) list(activity.getListFragment()).getAdapter();
        // Tab, newline and runs of spaces fold into one space, and case is ignored.
        adapter.filter("DANCE\t\n  therapy");
        assertEquals(1, adapter.getItemCount());
        assertEquals("Dance Therapy", adapter.filteredEmotes.get(0).name);
        adapter.filter("flip");
        int flips = adapter.getItemCount();
        // At least three names contain "flip"; the count is kept to compare after the empty
        // filter.
        assertTrue(flips >= 3);
        for (EmoteItem item : adapter.filteredEmotes) {
            assertTrue(item.name.toLowerCase().contains("flip"));
        }
        adapter.filter("no such emote");
        assertEquals(0, adapter.getItemCount());
        // An empty query shows everything: emotes holds the full list, filteredEmotes the shown
        // part.
        adapter.filter("");
        int fn = new EmoteCatalog().emotes().length;
        assertEquals(fn, adapter.getItemCount());
        assertEquals(fn, adapter.emotes.size());
        adapter.filter("flip");
        // Filtering again starts from the full list, so an earlier filter never narrows the next
        // one.
        assertEquals(flips, adapter.getItemCount());
    }

    @Test
    public void listLoadEndingAfterItsViewIsGoneIsDroppedAndRunsAgainWhenTheViewReturns() throws InterruptedException {
        EmoteDatabase db = seed(context);
        ListEmoteActivity activity;
        TorraRixFragment fragment;
        // the fragment's load waits on the database lock while the list is replaced onto the back stack
        synchronized (db) {
            activity = Robolectric.buildActivity(ListEmoteActivity.class,
                    new Intent(context, ListEmoteActivity.class).putExtra("KeyNameInt", 1)).setup().get();
            // Replacing onto the back stack destroys the fragment's view while its load is still
            // blocked.
            fragment = activity.getListFragment();
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new Fragment()).addToBackStack(null).commit();
            activity.getSupportFragmentManager().executePendingTransactions();
            assertNull(fragment.getView());
        }
        // an uncaught coroutine failure on the main thread would end the app
        List<Throwable> crashes = new java.util.ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // Sixty rounds of 5 ms let the released load finish and post its result to the main
            // thread.
            for (int i = 0; i < 60; i++) {
                Thread.sleep(5);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Restores the default handler for later tests.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        assertEquals(List.of(), crashes);
        // Popping the back stack brings the view back; the load runs again and shows all 39 F3
        // rows.
        assertTrue(activity.getSupportFragmentManager().popBackStackImmediate());
        assertEquals(39, shown(list(fragment)));
    }

    @Test
    public void favouriteToggleIsPersistedAndTheRowRedrawn() {
        EmoteDatabase db = seed(context);
        ListEmoteActivity activity = Robolectric.buildActivity(ListEmoteActivity.class,
                new Intent(context, ListEmoteActivity.class).putExtra("KeyNameInt", 1)).setup().get();
        androidx.recyclerview.widget.RecyclerView list = list(activity.getListFragment());
        // KeyNameInt 1 is the F3 catalogue, 39 rows.
        assertEquals(39, shown(list));
        // Row holders exist only after layout.
        ListTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        EmoteAdapter adapter = (EmoteAdapter) list.getAdapter();
        EmoteItem item = adapter.filteredEmotes.get(1);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnFav).performClick();
        ListTestSupport.waitFor(() -> item.isFavorite);
        assertEquals(1, count(db, "IsFav=1 and id=" + item.id));
        // The click rebinds the row, so the holder is looked up again rather than reused.
        ListTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnFav).performClick();
        ListTestSupport.waitFor(() -> !item.isFavorite);
        // All rows are counted: toggling back leaves no favourite anywhere.
        assertEquals(0, count(db, "IsFav=1"));
        ListTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null && org.robolectric.Shadows.shadowOf(
                ((android.widget.ImageButton) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnFav))
                        .getDrawable()).getCreatedFromResId() == R.drawable.ic_favorite_border_black_24dp);
    }

    @Test
    public void pagerHasOnePagePerContentTypeOrAllThree() {
        DownloadsActivity activity = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
        // With a null type the pager has three pages, nameInt 0 to 2, each with onlyFav set.
        EmotePagerAdapter all = new EmotePagerAdapter(activity, activity.getSupportFragmentManager(), 0, true, false, null);
        assertEquals(3, all.getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(i, all.getItem(i).requireArguments().getInt("nameInt"));
            assertTrue(all.getItem(i).requireArguments().getBoolean("onlyFav"));
        }
        assertEquals(activity.getString(R.string.lbl_emotes_for_2_single), all.getPageTitle(1).toString());
        ContentType[] types = {ContentType.FN, ContentType.F3, ContentType.PG};
        for (int i = 0; i < 3; i++) {
            // With a type there is one page of that type, with onlyDownloads set; FN, F3 and PG
            // map to nameInt 0, 1 and 2.
            EmotePagerAdapter one = new EmotePagerAdapter(activity, activity.getSupportFragmentManager(), 0, false, true, types[i]);
            assertEquals(1, one.getCount());
            assertEquals(i, one.getItem(0).requireArguments().getInt("nameInt"));
            assertTrue(one.getItem(0).requireArguments().getBoolean("onlyDownloads"));
        }
    }
}
