package dbaccess

import android.database.sqlite.SQLiteDatabase
import app.prefs.RatingDatabase

/**
 * Kotlin form of RatingDatabase.useDatabase, called as `database.useDatabase(block = ...)`: the
 * database is opened writable unless isReadOnly is given.
 */
fun RatingDatabase.useDatabase(isReadOnly: Boolean = false, block: (SQLiteDatabase) -> Any?) {
    // Adds only the isReadOnly default and passes both arguments to RatingDatabase's own
    // useDatabase.
    useDatabase(isReadOnly, block)
}
