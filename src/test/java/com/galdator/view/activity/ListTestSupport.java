package com.galdator.view.activity;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.emotes.db.ContentLoader;
import app.emotes.db.ContentType;
import app.emotes.db.DbInitializer;
import app.emotes.db.DownloadedUpdater;
import app.emotes.db.EmoteDatabase;

import com.cymelio.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.jvm.internal.Ref;
import model.EmoteItem;

/** Shared helpers of the list-area tests: the database seeded as the app does, waiting on the list loads. */
final class ListTestSupport {
    private ListTestSupport() {
    }

    /** A fresh database (the singleton keeps an earlier test's context) seeded by DbInitializer, as SplashActivity does. */
    static EmoteDatabase seed(Context context) {
        // Cleared first so that getInstance builds a new instance on this test's context instead
        // of returning the old one.
        EmoteDatabase.instance = null;
        EmoteDatabase db = EmoteDatabase.getInstance(context);
        db.useDatabase(false, new DbInitializer(db));
        return db;
    }

    static List<EmoteItem> load(EmoteDatabase db, ContentType type, boolean onlyFav, boolean onlyDownloads) {
        List<EmoteItem> items = new ArrayList<>();
        // ContentLoader gets items to fill; the caller gets that same list back.
        db.useDatabase(true, new ContentLoader(type, onlyFav, onlyDownloads, db, items));
        return items;
    }

    /** Marks the item downloaded the way ProgressDownloadEmoteActivity does. */
    static void markDownloaded(EmoteDatabase db, EmoteItem item) {
        db.useDatabase(false, new DownloadedUpdater(new Ref.IntRef(), item, true));
    }

    /** Counted inside useDatabase, whose lock keeps a background caller from closing the database mid-query. */
    static int count(EmoteDatabase db, String where) {
        int[] count = new int[1];
        db.useDatabase(true, sqlite -> {
            // The where text goes into the SQL as it is, so it must be a full condition; blank
            // text leaves a bare "where" and the query fails.
            try (Cursor cursor = sqlite.rawQuery("select count(*) from Content where " + where, null)) {
                // count(*) always gives exactly one row, 0 on an empty table, so moveToFirst
                // always lands.
                cursor.moveToFirst();
                count[0] = cursor.getInt(0);
            }
            return null;
        });
        return count[0];
    }

    /** Runs the main looper, its clock advancing 20 ms a round, until the condition holds; list loads run on IO threads. */
    static void waitFor(BooleanSupplier condition) {
        DetailTestSupport.waitFor(condition, 20);
    }

    /** The list of a TorraRixFragment once its coroutine load has set the adapter. */
    static RecyclerView list(Fragment fragment) {
        // getView is null until the fragment's view exists, and the adapter is set only after the
        // load, so both are waited for.
        waitFor(() -> fragment.getView() != null
                && ((RecyclerView) fragment.requireView().findViewById(R.id.list)).getAdapter() != null);
        return fragment.requireView().findViewById(R.id.list);
    }

    static int shown(RecyclerView list) {
        // Valid only after list(): a RecyclerView with no adapter makes this throw
        // NullPointerException.
        return list.getAdapter().getItemCount();
    }

    /** The screen's search box (menu_search in its toolbar). */
    static SearchView searchView(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The menu item may not be there yet when the activity is set up, so this polls for it.
        waitFor(() -> toolbar.getMenu().findItem(R.id.menuSearch) != null);
        return (SearchView) toolbar.getMenu().findItem(R.id.menuSearch).getActionView();
    }
}
