/*
 * Content categories whose ordinals (FN 0, F3 1, PG 2) are stored in Content.Type.
 */
package app.emotes.db;

public enum ContentType {
	FN, F3, PG
}
