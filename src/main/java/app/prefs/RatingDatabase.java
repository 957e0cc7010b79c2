package app.prefs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import functions.Function1Callback;
import o9.i_2;

public abstract class RatingDatabase extends SQLiteOpenHelper {
    public RatingDatabase(Context ctx, String name, int version) {
        super(ctx,name,null, version);
        u.e_2.f(ctx,"context");
    }

    /**
     * Bit 1 of the mask replaces the given mode with false, so the writable database is opened.
     */
    public static void useDatabaseDefault(RatingDatabase database, boolean mode, Function1Callback fnCallback, int mask, Object obj) {
        database.useDatabase((mask & 1) != 0 ? false : mode, fnCallback);
    }

    /**
     * Synchronized so one caller's close cannot shut a database another caller is still using
     * inside method.
     */
    public final synchronized void useDatabase(boolean isReadOnly, Function1Callback<? super SQLiteDatabase, i_2> method) {
        SQLiteDatabase db;
        u.e_2.f(method,"method");

        if (isReadOnly) {
            db = getReadableDatabase();
        } else {
            db = getWritableDatabase();
        }

        u.e_2.d(db,"db");
        method.invoke(db);
        // Closed right after the callback, so method must not keep db for later use.
        db.close();
    }
}
