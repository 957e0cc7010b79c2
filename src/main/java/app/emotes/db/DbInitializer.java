/*
 * Seeds the Content table on first use: when it holds no rows it inserts the PG names, then the F3
 * names, then every FN entry from EmoteCatalog, so autoincrement ids rise in that order. Like
 * ContentLoader, it runs as a callback on an open SQLiteDatabase and returns Unit. PG and F3
 * titles come from numbered string resources, and FN rows store icon and video names joined by an
 * underscore for ContentLoader to split apart.
 */
package app.emotes.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.emotes.EmoteCatalog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.entries.EmoteEntry;

import java.util.Arrays;

public final class DbInitializer extends Lambda implements Function1 {
	public final EmoteDatabase database;

	public DbInitializer(EmoteDatabase database) {
		super(1);
		this.database = database;
	}

	@Override
	public Object invoke(Object sqliteDatabase) {
		final SQLiteDatabase db = (SQLiteDatabase) sqliteDatabase;

		final Cursor cursor = db.rawQuery("select count(*) from Content", null);

		// the table is only filled while it is still empty
		if (cursor.moveToFirst()) {
			if (cursor.getInt(0) == 0) {

				// Each name becomes PathContent, which ContentLoader uses both as a drawable name
				// and as the video file name before ".mp4".
				final String[] pg_list = {
						"good_to_go", "youre_done", "ready_to_rumble", "dance_taishi", "air_guitar", "winner", "stop", "sabae1",
						"celebrate", "not_entertained", "thanks", "surrender", "emotion02", "affirmative",
						"boast", "run_run_run", "yes_yes_yes", "victory_dance8", "beg", "negative",
						"victory_dance6", "laugh", "tea_bagging", "clap", "dance_panama", "victory_dance7",
						"go", "witness_me", "annoying", "zapped", "touchdown", "dance_jixiewu",
						"cry", "victory_dance10", "hello", "beast_mode", "loyalty", "take_cover",
						"target_eliminated", "yeah", "loosen_up", "jealous", "clean_up", "sabae2",
						"kungfu_bow", "thumbs_up", "come_here", "dance_step", "victory_dance9", "seduction",
						"yes_sir", "kick", "impatient", "rock_star", "gracious_bow", "dance_yaolan",
						"dance_shuaiquan", "shrug", "gun_show", "space_ranger1", "victory_dance_pgc", "pump_it_up",
						"draw", "space_ranger2", "space_ranger3", "dragonlee", "pocket_money", "keep_silent",
						"rage", "cower", "boast_2", "provoke"
				};

				final String[] f3_list = {
						"applause", "arm_wave", "baby_shark", "battle_dance", "break_dance", "chicken", "crane_kick",
						"dab", "dangerous_game", "deaths_glare", "devils_move", "eat_my_dust", "ffwc_throne", "flowers_of_love",
						"flushing", "furious_slam", "glorius_spin", "hello2", "high_five", "jaguar_dance",
						"jig_dance", "kong_fu", "lol", "moon_flip", "mummy_dance", "party_dance",
						"pirates_flag", "power_of_money", "provoke2", "push_up", "selfie", "shake_it_up",
						"shake_with_me", "sharyuken", "shoot_dance", "soul_shaking", "threaten", "tops_dj", "wiggle_walk"
				};

				// title resources are numbered from 1 in list order
				for (String emote : pg_list) {
					// indexOf finds the first match, so a repeated name would reuse the earlier
					// title; if the resource is missing, getIdentifier returns 0 and getString
					// throws Resources.NotFoundException.
					final ContentValues values = new ContentValues();

					// The label resource index is the position in pg_list plus one, so
					// "good_to_go" reads pg_lbl_1; inserting a name mid-list shifts every later
					// title.
					values.put("Title", this.database.context.getString(this.database.context.getResources().getIdentifier(
							"pg_lbl_" + (Arrays.asList(pg_list).indexOf(emote) + 1),
							"string",
							this.database.context.getPackageName()
					)));
					// PG stores Type 2; SubTitle, IsFav and IsDownloaded take their column
					// defaults of null, 0 and 0.
					values.put("Type", Integer.valueOf(ContentType.PG.ordinal()));
					values.put("PathContent", emote);

					db.insert("Content", null, values);
				}

				for (String emote : f3_list) {
					final ContentValues values = new ContentValues();

					// Same numbering as the PG loop with the "f3_lbl_" prefix, so "applause" reads
					// f3_lbl_1.
					values.put("Title", this.database.context.getString(this.database.context.getResources().getIdentifier(
							"f3_lbl_" + (Arrays.asList(f3_list).indexOf(emote) + 1),
							"string",
							this.database.context.getPackageName()
					)));
					values.put("Type", Integer.valueOf(ContentType.F3.ordinal()));
					values.put("PathContent", emote);

					db.insert("Content", null, values);
				}

				for (EmoteEntry emote : new EmoteCatalog().emotes()) {
					final ContentValues values = new ContentValues();

					values.put("Title", emote.title);
					values.put("SubTitle", emote.subTitle);
					values.put("Type", Integer.valueOf(ContentType.FN.ordinal()));
					// An entry with iconName "a" and videoName "b" stores "a_b"; ContentLoader
					// reads part 0 as the icon and part 1 as the video, so an underscore inside
					// iconName would shift both.
					values.put("PathContent", emote.iconName + "_" + emote.videoName);

					db.insert("Content", null, values);
				}
			}
		}

		// Closed whether or not seeding happened.
		cursor.close();

		return Unit.INSTANCE;

	}
}
