package image.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * 可将一种类型的 {@link Resource} 转码为另一种类型的 {@link Resource} 的转码器接口。
 *
 * @param <Z> 要进行转码的输入数据类型
 * @param <R> 要转码到的输出数据类型
 */
public interface ResourceTranscoder<Z, R> {
  /**
   * 将指定 {@link Resource}（类型为 Z）转码为类型为 R 的 {@link Resource}。
   *
   * @param toTranscode 要从中转码的原始资源
   * @param options 转码选项
   */
  @Nullable
  Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);
}
