/*
 * Fetches remote images on one background thread and decodes each into a Bitmap. It then posts the
 * result to the main looper, because views may only be changed on the UI thread.
 */
package tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.log.AdLog;

public class ImageUtils {

    /**
     * There is only one worker thread, so loads run one after another in call order. A slow URL
     * delays every load queued behind it. If the same view is loaded twice, the later call's image
     * is set last.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Decodes the image at url off the main thread, then sets it on the view on the main thread.
     * A failed load leaves the view as it is.
     */
    public static void load(final String url, final ImageView view) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                // try-with-resources closes the stream on both success and failure. A malformed
                // URL raises MalformedURLException, which is an IOException, so it lands in the
                // same catch.
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    AdLog.warn("ImageUtils", "load failed: " + url + " " + e);
                    return;
                }
                // decodeStream returns null rather than throwing when the bytes are not a
                // decodable image.
                if (bitmap == null) {
                    AdLog.warn("ImageUtils", "not an image: " + url);
                    return;
                }
                // bitmap is final so the inner Runnable can capture it. The view is touched only
                // after both checks above have passed.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }
}
