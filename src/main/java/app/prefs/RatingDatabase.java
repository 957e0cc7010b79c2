/*
 * Base helper for a SQLite database that lends an open database to a caller-supplied function and
 * closes it afterwards.
 */
package app.prefs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class RatingDatabase extends SQLiteOpenHelper {
    public RatingDatabase(Context ctx, String name, int version) {
        super(ctx,name,null, version);
        Intrinsics.checkNotNullParameter(ctx,"context");
    }

    /**
     * Bit 1 of the mask replaces the given isReadOnly with false, so the writable database is opened.
     */
    public static void useDatabase(RatingDatabase database, boolean isReadOnly, Function1 method, int mask, Object obj) {
        // obj is never read. For example, mask 1 with isReadOnly true still opens the writable
        // database.
        database.useDatabase((mask & 1) != 0 ? false : isReadOnly, method);
    }

    /**
     * Synchronized on the helper, so concurrent calls run one after another. Whatever method
     * returns is discarded.
     */
    public final synchronized void useDatabase(boolean isReadOnly, Function1<? super SQLiteDatabase, ?> method) {
        SQLiteDatabase db;
        Intrinsics.checkNotNullParameter(method,"method");

        if (isReadOnly) {
            db = getReadableDatabase();
        } else {
            db = getWritableDatabase();
        }

        Intrinsics.checkNotNullExpressionValue(db,"db");
        try {
            method.invoke(db);
        } finally {
            // Closed in finally, so the database is released even when method throws. method must
            // not keep db for later use.
            db.close();
        }
    }
}
