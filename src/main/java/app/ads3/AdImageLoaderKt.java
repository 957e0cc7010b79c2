/*
 * Loads an image URL into an ImageView with Glide, showing the bundled default ad drawable if the
 * load fails, with the request tied to the view's context.
 */
package app.ads3;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cymelio.R;

public final class AdImageLoaderKt {

    public static final void loadAdImage(ImageView imageView, String urlString) {
        RequestBuilder<Drawable> rb = Glide.with(imageView.getContext())
                .load(urlString).error(R.drawable.ic_default_ad);
        // The transformation is chosen from the view's scale type.
        rb.into(imageView);
    }
}
