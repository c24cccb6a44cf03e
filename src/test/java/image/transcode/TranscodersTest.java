/*
 * Tests the image.transcode Glide transcoders: bitmap to JPEG bytes, bitmap to BitmapDrawable, the
 * unit transcoder, and drawable to bytes chosen by drawable type. The test bitmap is a 4×4
 * ARGB_8888 with one red pixel. Expected bytes come from compressing that same bitmap at JPEG
 * quality 100, so the comparison is against the platform encoder rather than stored bytes.
 */
package image.transcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.BytesGifDrawable;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class TranscodersTest {
  /**
   * Fixed bytes for a gif drawable. The drawable transcoder must return exactly these.
   */
  private static final byte[] GIF = "GIF89a\1\0\1\0\0\0\0;".getBytes();
  private final Options options = new Options();
  /**
   * A pool of 1 << 20 = 1,048,576 bytes, ample for a 4×4×4 = 64-byte bitmap.
   */
  private final LruBitmapPool pool = new LruBitmapPool(1 << 20);

  private static Bitmap bitmap() {
    Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
    bitmap.setPixel(1, 2, Color.RED);
    return bitmap;
  }

  private static byte[] jpeg100(Bitmap bitmap) {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
    return os.toByteArray();
  }

  @Test
  public void bitmapToBytesIsJpeg100AndRecyclesTheBitmapIntoThePool() {
    Bitmap bitmap = bitmap();
    byte[] bytes =
        new BitmapBytesTranscoder().transcode(BitmapResource.obtain(bitmap, pool), options).get();
    assertArrayEquals(jpeg100(bitmap), bytes);
    // getDirty hands back the very same bitmap, which shows that transcode put it into the pool.
    assertSame(bitmap, pool.getDirty(4, 4, Bitmap.Config.ARGB_8888));
  }

  @Test
  @Config(qualifiers = "xhdpi")
  public void bitmapToDrawableUsesTheGivenResourcesAndUnitKeepsTheResource() {
    Resources resources = RuntimeEnvironment.getApplication().getResources();
    Bitmap bitmap = bitmap();
    // A bitmap at density 160 drawn with xhdpi (320 dpi) resources scales 4 px × 320 / 160 = 8,
    // the width asserted below.
    bitmap.setDensity(160);
    BitmapDrawable drawable = new BitmapDrawableTranscoder(resources)
        .transcode(BitmapResource.obtain(bitmap, pool), options).get();
    assertSame(bitmap, drawable.getBitmap());
    assertEquals(8, drawable.getIntrinsicWidth());
    Resource<Bitmap> resource = BitmapResource.obtain(bitmap, pool);
    // The unit transcoder must return the same resource instance, not a copy.
    assertSame(resource, UnitTranscoder.<Bitmap>get().transcode(resource, options));
  }

  @Test
  public void drawableToBytesByTypeWithGifsAsTheirOwnBytes() {
    DrawableBytesTranscoder transcoder =
        new DrawableBytesTranscoder(pool, new BitmapBytesTranscoder(), new GifBytesTranscoder());
    Bitmap bitmap = bitmap();
    assertArrayEquals(jpeg100(bitmap),
        transcoder.transcode(new SimpleResource<>(new BitmapDrawable(null, bitmap)), options).get());
    assertArrayEquals(GIF,
        transcoder.transcode(new SimpleResource<>(new BytesGifDrawable(GIF)), options).get());
    // A ColorDrawable is neither a bitmap nor a gif, so the transcoder answers null.
    assertNull(transcoder.transcode(new SimpleResource<>(new ColorDrawable(Color.RED)), options));
  }
}
