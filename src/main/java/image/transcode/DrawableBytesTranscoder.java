/*
 * Turns a Drawable resource into bytes by checking its runtime type and passing it to one of two
 * delegate transcoders. A BitmapDrawable goes to the bitmap transcoder and a GifDrawable to the
 * gif transcoder. Any other drawable gives a null result.
 */
package image.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {

    /**
     * The pool is used only to wrap a BitmapDrawable's bitmap in a BitmapResource.
     */
    private final BitmapPool bitmapPool;
    private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableBytesTranscoder(@NonNull BitmapPool bitmapPool,
                                   @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
                                   @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<Drawable> toTranscode, @NonNull
            Options options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // When the bitmap transcoder is BitmapBytesTranscoder, its recycle() on this new
            // wrapper hands the bitmap to bitmapPool, while the Drawable resource itself is not
            // recycled.
            Resource<Bitmap> bitmapResource = BitmapResource.obtain(
                    ((BitmapDrawable) drawable).getBitmap(), bitmapPool);
            return bitmapTranscoder.transcode(bitmapResource, options);
        } else if (drawable instanceof GifDrawable) {
            // The same resource object is passed on, only retyped; no new resource is created.
            return gifTranscoder.transcode(castToGif(toTranscode), options);
        } else {
            // We can't handle this resource type, so return null.
            return null;
        }
    }

    /**
     * The cast goes through Resource<?> because Java does not allow a direct cast between the two
     * generic types; it is unchecked at runtime.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    private static Resource<GifDrawable> castToGif(@NonNull Resource<Drawable> toTranscode) {
        // Only called once the drawable is known to be a GifDrawable.
        return (Resource<GifDrawable>) (Resource<?>) toTranscode;
    }
}
