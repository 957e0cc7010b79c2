// Stand-in for the carousel widget library (com.synnapps.carouselview, not served here): a FrameLayout with pageCount
// pages, each an ImageView filled by the ImageListener; only the current page is
// shown. It reads no XML attributes and does not slide on its own.
package com.synnapps.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CarouselView extends FrameLayout {

    private int pageCount;
    private int currentItem;
    private ImageListener imageListener;

    public CarouselView(Context context) {
        super(context);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getPageCount() {
        return pageCount;
    }

    /** Makes the pages again (filled once a listener is set). */
    public void setPageCount(int pageCount) {
        this.pageCount = Math.max(0, pageCount);
        buildPages();
    }

    /** Fills every page through the listener. */
    public void setImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
        buildPages();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Shows page position (0-based); positions outside the pages are refused. */
    public void setCurrentItem(int position) {
        if (position < 0 || position >= pageCount) {
            throw new IndexOutOfBoundsException("page " + position + " of " + pageCount);
        }
        currentItem = position;
        showCurrent();
    }

    private void buildPages() {
        removeAllViews();
        if (currentItem >= pageCount) {
            currentItem = 0;
        }
        for (int position = 0; position < pageCount; position++) {
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageListener != null) {
                imageListener.setImageForPosition(position, page);
            }
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        showCurrent();
    }

    private void showCurrent() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == currentItem ? View.VISIBLE : View.GONE);
        }
    }
}
