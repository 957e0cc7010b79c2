package model;

import java.io.Serializable;

/**
 * One emote as ContentLoader reads it from the Content table; screens pass it to each other as
 * the "com.cymelio.item" extra.
 */
public final class EmoteItem implements Serializable {
    public final int id;
    public final String name;
    public final String subTitle;
    public final Integer resId;
    public final String url;
    public final String videoUrl;
    /**
     * Mutable, unlike most fields: FavoriteClickListener flips it only after the database write
     * succeeds.
     */
    public boolean isFavorite;
    public final String path;
    public final String videoFile;
    public final String videoName;
    public boolean isDownloaded;

    /**
     * Seven String parameters: swapped ones still compile, so keep this order.
     */
    public EmoteItem(int id, String name, String subTitle, Integer resId, String url, String videoUrl,
            boolean isFavorite, String path, String videoFile, String videoName, boolean isDownloaded) {
        this.id = id;
        this.name = name;
        this.subTitle = subTitle;
        this.resId = resId;
        this.url = url;
        this.videoUrl = videoUrl;
        this.isFavorite = isFavorite;
        this.path = path;
        this.videoFile = videoFile;
        this.videoName = videoName;
        this.isDownloaded = isDownloaded;
    }
}
