/*
 * Owns the SQLite database "MDB" at schema version 2, defines the Content table and its upgrade
 * from version 1, and hands out one shared instance built on the application context. setFavorite
 * changes a row's IsFav flag through the parent's useDatabase callback and reports success from
 * the affected-row count, the same pattern DownloadedUpdater follows for IsDownloaded.
 */
package app.emotes.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;
import model.EmoteItem;
import app.prefs.RatingDatabase;

public final class EmoteDatabase extends RatingDatabase {

    public static final Companion Companion = new Companion(null);
    /**
     * Created lazily by Companion.getInstance and reused afterwards.
     */
    public static EmoteDatabase instance;
    public final Context context;

    public EmoteDatabase(Context context, DefaultConstructorMarker marker) {
        super(context, "MDB", 2);
        this.context = context;
    }

    /** Kotlin spelling of Companion.getInstance. */
    public static EmoteDatabase getInstance(Context context) {
        return Companion.getInstance(context);
    }

    public synchronized boolean setFavorite(final EmoteItem emoteItem, final boolean favorite) {
        final Ref.IntRef result = new Ref.IntRef();
        // Starts at -1 so the method still returns false if the callback never runs.
        result.element = -1;
        useDatabase(this, false, new Function1() {
            @Override
            public Object invoke(Object sqliteDatabase) {
                SQLiteDatabase db = (SQLiteDatabase) sqliteDatabase;

                ContentValues contentValues = new ContentValues();
                contentValues.put("IsFav", Integer.valueOf(favorite ? 1 : 0));
                StringBuilder sb = new StringBuilder();

                sb.append("id=");
                sb.append(emoteItem.id);
                result.element = db.update("Content", contentValues, sb.toString(), null);
                return Unit.INSTANCE;
            }
        }, 1, null);

        // True only when the update touched a row; an unknown id gives 0 and so false.
        return result.element > 0;

    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("create table Content (id integer primary key autoincrement,Type integer not null,Title text default null,SubTitle text default null,PathContent text not null,IsFav integer not null default 0,IsDownloaded integer not null default 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Only the step from 1 to 2 is handled; any other version pair leaves the schema as it is.
        if (oldVersion == 1 && newVersion == 2) {
            database.execSQL("ALTER TABLE Content ADD COLUMN IsDownloaded INTEGER NOT NULL DEFAULT 0");
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final synchronized EmoteDatabase getInstance(Context context) {
            if (instance == null) {
                // The application context is stored so the long-lived singleton does not keep a
                // passed-in Activity alive.
                Context applicationContext = context.getApplicationContext();
                instance = new EmoteDatabase(applicationContext, null);
            }
            return instance;
        }
    }
}
