package app.emotes;

/**
 * 两个可修改的字串，预设为空。
 */
public final class Placeholders {
    /** 空字串 */
    public static String emptyText = "";

    /** 空字串 */
    public static String emptyHint = "";
}
