/*
 * Reads the Content rows of one content type, optionally narrowed to favourites or downloads, and
 * appends one EmoteItem per row to the caller's list. It runs as a one-argument callback that
 * receives an open SQLiteDatabase, returns Unit, and delivers its results only through the items
 * list. F3 and PG rows resolve a local drawable and a video under contentBaseUrl, while FN rows
 * build remote icon and video URLs from parts of their stored path.
 */
package app.emotes.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.emotes.Placeholders;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import model.EmoteItem;

import java.util.List;

public final class ContentLoader extends Lambda implements Function1 {
	public final ContentType type;
	public final boolean favoritesOnly;
	public final boolean downloadedOnly;
	public final EmoteDatabase dbHelper;
	public final List<EmoteItem> items;

	public ContentLoader(
			final ContentType type,
			final boolean favoritesOnly,
			final boolean downloadedOnly,
			final EmoteDatabase dbHelper,
			final List<EmoteItem> items
	) {
		super(1);
		this.type = type;
		this.favoritesOnly = favoritesOnly;
		this.downloadedOnly = downloadedOnly;
		this.dbHelper = dbHelper;
		this.items = items;
	}

	@Override
	public Object invoke(Object sqliteDatabase) {
		final SQLiteDatabase db = (SQLiteDatabase) sqliteDatabase;

		// The ordinal maps FN to 0, F3 to 1 and anything else to 2, matching the Type values
		// DbInitializer writes.
		final String query = ("select * from Content where Type="
				+ ((this.type.ordinal() == 0) ? 0 : (this.type.ordinal() == 1) ? 1 : 2));

		// The favourite filter wins, so with both flags set only IsFav=1 is applied.
		final String filteredQuery = this.favoritesOnly
			? query + " and IsFav=1"
			: this.downloadedOnly
				? query + " and IsDownloaded=1"
				: query;

		final Cursor cursor = db.rawQuery(filteredQuery, null);

		while (cursor.moveToNext()) {
			// Column indexes follow the create-table order: 0 id, 2 Title, 3 SubTitle, 4
			// PathContent, 5 IsFav, 6 IsDownloaded.
			final String path = cursor.getString(4);
			final int isFav = cursor.getInt(5);
			final int isDownloaded = cursor.getInt(6);
			final String title = cursor.getString(2);
			final Integer icon;

			// For F3 and PG the path is a drawable name, and getIdentifier yields 0 when no such
			// drawable exists.
			if (this.type.ordinal() != 1 && this.type.ordinal() != 2) icon = null;
			else icon = this.dbHelper.context.getResources().getIdentifier(path, "drawable", this.dbHelper.context.getPackageName());

			final String subTitle;

			if (this.type.ordinal() == 1 || this.type.ordinal() == 2) subTitle = null;
			else subTitle = cursor.getString(3);

			String fnBaseUrl = Placeholders.fnBaseUrl;
			String contentBaseUrl = Placeholders.contentBaseUrl;

			// Only one trailing slash is trimmed, so "host/" becomes "host" before joining adds a
			// single "/" back.
			if (StringsKt.endsWith(fnBaseUrl, "/", false)) {
				fnBaseUrl = fnBaseUrl.substring(0, fnBaseUrl.length() - 1);
			}

			if (StringsKt.endsWith(contentBaseUrl, "/", false)) {
				contentBaseUrl = contentBaseUrl.substring(0, contentBaseUrl.length() - 1);
			}

			final String iconUrl;

			// FN paths are stored as "<icon>_<emote>"
			if (this.type.ordinal() == 1 || this.type.ordinal() == 2) iconUrl = null;
			else {
				// Takes the text before the first underscore, so path "a_b" gives an icon URL
				// ending in "/emotesbr/icons/a".
				iconUrl = fnBaseUrl + "/emotesbr/icons/" + StringsKt.split(path, new String[]{"_"}, false, 0).get(0);
			}

			final String videoFile;
			final String videoUrl;
			final String videoName;

			switch (this.type.ordinal()) {
				case 1:
					videoFile = "video2_" + path + ".mp4";
					videoUrl = contentBaseUrl + '/' + path + ".mp4";
					videoName = path;
					break;
				case 2:
					videoFile = "video1_" + path + ".mp4";
					videoUrl = contentBaseUrl + '/' + path + ".mp4";
					videoName = path;
					break;
				default:
					// Uses the second underscore-separated part, so "a_b" gives file "video3_b",
					// name "b" and a URL ending "/emotesbr/emotes/b"; a path without an underscore
					// has no part 1 and get throws.
					videoFile = "video3_" + StringsKt.split(path, new String[]{"_"}, false, 0).get(1);
					videoName = (StringsKt.split(path, new String[]{"_"}, false, 0).get(1));
					videoUrl = (fnBaseUrl + "/emotesbr/emotes/" + StringsKt.split(path, new String[]{"_"}, false, 0).get(1));
					break;
			}

			this.items.add(new EmoteItem(
					cursor.getInt(0),
					title,
					subTitle,
					icon,
					iconUrl,
					videoUrl,
					isFav == 1,
					path,
					videoFile,
					videoName,
					isDownloaded == 1
			));
		}

		cursor.close();

		return Unit.INSTANCE;
	}
}
