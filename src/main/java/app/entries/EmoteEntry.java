package app.entries;

/**
 * One built-in FN emote of EmoteCatalog; DbInitializer stores it as a Content row.
 */
public class EmoteEntry {
    public final String title;
    public final String iconName;
    public final String videoName;
    public final String subTitle;
    public final int category;
    public final int isNew;

    /**
     * Four String and two int parameters: swapped arguments still compile, so keep this order.
     */
    public EmoteEntry(String title, String iconName, String videoName, String subTitle, int category, int isNew) {
        this.title = title;
        this.iconName = iconName;
        this.videoName = videoName;
        this.subTitle = subTitle;
        this.category = category;
        this.isNew = isNew;
    }
}
