package app.emotes;

/**
 * 两个可修改的字串，预设为空。
 */
public final class Placeholders {
    /** Base URL of the FN icons and videos, the remote-config value "furl"; empty until it is read. */
    public static String fnBaseUrl = "";

    /** Base URL of the F3 and PG videos, the remote-config value "content_url"; empty until it is read. */
    public static String contentBaseUrl = "";
}
