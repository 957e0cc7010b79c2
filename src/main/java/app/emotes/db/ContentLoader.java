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
	public Object invoke(Object obj) {
		final SQLiteDatabase db = (SQLiteDatabase) obj;

		// The Type value is just the ordinal, 0 for FN, 1 for F3, 2 for PG, matching what
		// DbInitializer wrote.
		final String query = ("select * from Content where Type="
				+ ((this.type.ordinal() == 0) ? 0 : (this.type.ordinal() == 1) ? 1 : 2));

		// favoritesOnly wins over downloadedOnly; when both are set, only IsFav=1 is applied.
		final String q = this.favoritesOnly
			? query + " and IsFav=1"
			: this.downloadedOnly
				? query + " and IsDownloaded=1"
				: query;

		final Cursor cursor = db.rawQuery(q, null);

		while (cursor.moveToNext()) {
			// Columns are read by index in the create-table order: 0 id, 2 Title, 3 SubTitle, 4
			// PathContent, 5 IsFav, 6 IsDownloaded.
			final String path = cursor.getString(4);
			final int isFav = cursor.getInt(5);
			final int isDownloaded = cursor.getInt(6);
			final String title = cursor.getString(2);
			final Integer icon;

			// F3 and PG look up a drawable named after the path; getIdentifier returns 0 when no
			// such drawable exists.
			if (this.type.ordinal() != 1 && this.type.ordinal() != 2) icon = null;
			else icon = this.dbHelper.context.getResources().getIdentifier(path, "drawable", this.dbHelper.context.getPackageName());

			final String s;

			if (this.type.ordinal() == 1 || this.type.ordinal() == 2) s = null;
			else s = cursor.getString(3);

			String people_path = Placeholders.fnBaseUrl;
			String video_pack_path = Placeholders.contentBaseUrl;

			// A trailing "/" is trimmed so the joined paths below never contain "//".
			if (StringsKt.endsWith(people_path, "/", false)) {
				people_path = people_path.substring(0, people_path.length() - 1);
			}

			if (StringsKt.endsWith(video_pack_path, "/", false)) {
				video_pack_path = video_pack_path.substring(0, video_pack_path.length() - 1);
			}

			final String icon_path;

			// FN paths are stored as "<icon>_<emote>"
			if (this.type.ordinal() == 1 || this.type.ordinal() == 2) icon_path = null;
			else {
				// Only the part before the first "_" is the icon name, so an icon name containing
				// "_" would be cut short here.
				icon_path = people_path + "/emotesbr/icons/" + StringsKt.split(path, new String[]{"_"}, false, 0).get(0);
			}

			final String v;
			final String vpath;
			final String video_name;

			switch (this.type.ordinal()) {
				case 1:
					v = "video2_" + path + ".mp4";
					vpath = video_pack_path + '/' + path + ".mp4";
					video_name = path;
					break;
				case 2:
					v = "video1_" + path + ".mp4";
					vpath = video_pack_path + '/' + path + ".mp4";
					video_name = path;
					break;
				default:
					// Element 1 is the text between the first and second "_", so a video name
					// containing "_" is truncated; a path with no "_" throws here.
					v = "video3_" + StringsKt.split(path, new String[]{"_"}, false, 0).get(1);
					video_name = (StringsKt.split(path, new String[]{"_"}, false, 0).get(1));
					vpath = (people_path + "/emotesbr/emotes/" + StringsKt.split(path, new String[]{"_"}, false, 0).get(1));
					break;
			}

			this.items.add(new EmoteItem(
					cursor.getInt(0),
					title,
					s,
					icon,
					icon_path,
					vpath,
					isFav == 1,
					path,
					v,
					video_name,
					isDownloaded == 1
			));
		}

		cursor.close();

		return Unit.INSTANCE;
	}
}
