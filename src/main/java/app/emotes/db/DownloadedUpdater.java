/*
 * Sets the IsDownloaded flag of the Content row whose id matches the item, as a callback on an
 * open SQLiteDatabase, and reports the number of changed rows through a shared Ref.IntRef that the
 * caller reads afterwards.
 */
package app.emotes.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import model.EmoteItem;

public final class DownloadedUpdater extends Lambda implements Function1 {
	/**
	 * Written by invoke: 0 when no row has the item's id, 1 when it matched, since id is the
	 * primary key.
	 */
	public final Ref.IntRef result;
	public final EmoteItem item;
	public final boolean downloaded;

	public DownloadedUpdater(
			final Ref.IntRef result,
			final EmoteItem item,
			final boolean downloaded
	) {
		super(1);
		this.result = result;
		this.item = item;
		this.downloaded = downloaded;
	}

	@Override
	public Object invoke(Object sqliteDatabase) {

		final SQLiteDatabase db = (SQLiteDatabase) sqliteDatabase;

		final ContentValues contentValues = new ContentValues();
		contentValues.put("IsDownloaded", Integer.valueOf(this.downloaded ? 1 : 0));

		final StringBuilder sb = new StringBuilder();
		sb.append("id=");
		sb.append(this.item.id);

		this.result.element = db.update("Content", contentValues, sb.toString(), null);
		return Unit.INSTANCE;
	}
}
