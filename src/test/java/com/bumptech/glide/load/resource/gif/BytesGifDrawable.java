package com.bumptech.glide.load.resource.gif;

import java.nio.ByteBuffer;

/**
 * A GifDrawable over the given GIF bytes. GifDrawable's public constructors go through
 * Glide.get(), which needs support libraries the project does not ship, so this one sits in
 * Glide's package to reach the constructor that takes a state.
 */
public final class BytesGifDrawable extends GifDrawable {
  private final ByteBuffer buffer;

  public BytesGifDrawable(byte[] gif) {
    super(new GifState(null));
    buffer = ByteBuffer.wrap(gif).asReadOnlyBuffer();
  }

  @Override
  public ByteBuffer getBuffer() {
    return buffer;
  }
}
