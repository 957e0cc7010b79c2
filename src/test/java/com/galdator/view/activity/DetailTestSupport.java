package com.galdator.view.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import app.emotes.db.EmoteDatabase;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import model.EmoteItem;

/** Shared helpers of the detail-area tests: an emote row made in the test, waiting on coroutines. */
final class DetailTestSupport {
    private DetailTestSupport() {
    }

    /** A fresh database (the singleton keeps the context of an earlier test) with one row; returns the item. */
    static EmoteItem emote(Context context, String videoUrl) {
        EmoteDatabase.instance = null;
        ContentValues values = new ContentValues();
        values.put("Type", 1);
        values.put("Title", "Dab");
        values.put("PathContent", "dab");
        // One-element array, because the lambda can only write to effectively final locals.
        int[] row = new int[1];
        // insert returns the new row id as a long; it is cast to int for EmoteItem.
        EmoteDatabase.getInstance(context).useDatabase(false, db -> row[0] = (int) db.insert("Content", null, values));
        int id = row[0];
        // videoUrl may be null so a test can make the player fail.
        return new EmoteItem(id, "Dab", null, null, null, videoUrl, false, "dab", "video2_dab.mp4", "dab", false);
    }

    /** Read inside useDatabase, whose lock keeps a background caller from closing the database mid-query. */
    static int column(Context context, int id, String column) {
        // Stays -1 when no row has that id.
        int[] value = {-1};
        EmoteDatabase.getInstance(context).useDatabase(true, db -> {
            // The id is bound as an argument; the column name is spliced in, so it must be a
            // column of Content.
            try (Cursor cursor = db.rawQuery("select " + column + " from Content where id=?", new String[]{String.valueOf(id)})) {
                if (cursor.moveToFirst()) {
                    value[0] = cursor.getInt(0);
                }
            }
            return null;
        });
        return value[0];
    }

    /** Runs the main looper (advancing its clock by stepMs each round) until the condition holds (IO work runs on real threads). */
    static void waitFor(BooleanSupplier condition, long stepMs) {
        // At most 1500 rounds of a 5 ms sleep, about 7.5 s of real time; with stepMs 20 the main
        // clock moves up to 30 s.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // A positive step moves the fake clock so delayed posts run; 0 runs only what is
            // already due.
            if (stepMs > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // Checked once more after the last round before failing.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }
}
