/*
 * A pluggable way to put the image at a URL into an ImageView.
 */
package imageload;

import android.widget.ImageView;

public interface ImageLoader {

    void load(ImageView img, String url);
}
