package image.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.ResourceUtils;

import load.Options;

import engine.Resource;

import bitmap.DrawableResources;

/** 将 Bitmap 转码到 BitmapDrawable。 */
public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
  private final Resources resources;

  public BitmapDrawableTranscoder(@NonNull Resources resources) {
    // A null Resources fails at construction rather than later during transcode.
    this.resources = ResourceUtils.requireNonNull(resources);
  }

  @Nullable
  @Override
  public Resource<BitmapDrawable> transcode(@NonNull Resource<Bitmap> toTranscode,
      @NonNull Options options) {
    // The Resources given at construction are used for every wrapped drawable.
    return DrawableResources.wrap(resources, toTranscode);
  }
}
