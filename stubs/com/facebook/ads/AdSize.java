// Stand-in for the Audience Network SDK (com.facebook.ads, not served here): a banner's size.
package com.facebook.ads;

public final class AdSize {

    /** Full width, 50 dp high. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    private final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    public int getHeight() {
        return heightDp;
    }
}
