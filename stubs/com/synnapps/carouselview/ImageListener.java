// Stand-in for the carousel widget library (com.synnapps.carouselview, not served here): fills the ImageView of one
// page.
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
