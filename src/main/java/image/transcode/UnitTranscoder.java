/*
 * Satisfies the transcoder interface when no conversion is needed by returning the input resource
 * itself.
 */
package image.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * 不执行任何实际转换的单位转码器。
 *
 * @param <Z> The type of data that will be returned.
 */
public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
  /**
   * One shared instance serves every type; the unchecked cast in get() holds because transcode
   * only returns its argument.
   */
  private static final UnitTranscoder<?> INSTANCE = new UnitTranscoder<>();

  @SuppressWarnings("unchecked")
  public static <Z> ResourceTranscoder<Z, Z> get() {
    return (ResourceTranscoder<Z, Z>) INSTANCE;
  }

  @Nullable
  @Override
  public Resource<Z> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options) {
    // The same object comes back, so recycling either reference recycles both.
    return toTranscode;
  }
}
