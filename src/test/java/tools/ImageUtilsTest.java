/*
 * Checks that ImageUtils.load fetches an image from a URL string, decodes it off the main thread
 * and sets it on an ImageView on the main thread. A 3×2 PNG is written to a temp file with the
 * JVM's ImageIO, and its file: URI is passed in.
 */
package tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    /** The native ad dialog's icon: decoded off the main thread, set on the view on the main thread. */
    @Test
    public void loadDecodesTheUrlsImageAndSetsItOnTheMainThread() throws Exception {
        File png = File.createTempFile("icon", ".png");
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());

        ImageUtils.load(png.toURI().toString(), view);
        // Right after the call the view is still empty, so the set is not done synchronously.
        assertNull(view.getDrawable());
        long end = System.currentTimeMillis() + 5000;
        // Polls for up to 5000 ms, sleeping 10 ms and idling the main looper on each turn, since
        // the drawable is only set when a posted main-looper task runs.
        while (view.getDrawable() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        // A width of 3 matches the written PNG.
        assertEquals(3, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }
}
