/*
 * Converts a Bitmap resource into a byte-array resource by compressing it with a fixed format and
 * quality, then releases the input.
 */
package image.transcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.resource.bytes.BytesResource;

/**
 * 将 Bitmap 压缩为字节数组的转码器。
 *
 * <p>默认以 JPEG 格式、质量 100 压缩；转码后会回收输入的 Bitmap 资源。
 */
public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
  private final Bitmap.CompressFormat format;
  private final int quality;

  /** 默认压缩格式。 */
  private static final Bitmap.CompressFormat DEFAULT_COMPRESSION_FORMAT =
      Bitmap.CompressFormat.JPEG;
  /** 默认压缩质量。 */
  private static final int DEFAULT_COMPRESSION_QUALITY = 100;

  public BitmapBytesTranscoder() {
    this(DEFAULT_COMPRESSION_FORMAT, DEFAULT_COMPRESSION_QUALITY);
  }

  /**
   * The quality value is passed straight to Bitmap.compress; Android ignores it for lossless
   * formats such as PNG.
   */
  public BitmapBytesTranscoder(@NonNull Bitmap.CompressFormat compressFormat, int quality) {
    this.format = compressFormat;
    this.quality = quality;
  }

  @Nullable
  @Override
  public Resource<byte[]> transcode(@NonNull Resource<Bitmap> toTranscode,
      @NonNull Options options) {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    toTranscode.get().compress(format, quality, os);
    // The input is recycled right after compressing, so the caller must not use toTranscode
    // afterwards.
    toTranscode.recycle();
    // The result owns the copy that toByteArray returns, not the stream's buffer.
    return new BytesResource(os.toByteArray());
  }
}
