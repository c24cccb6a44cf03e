// Stand-in for the vivo ad SDK class com.vivo.mobilead.unified.base.callback.MediaListener (the SDK
// itself cannot be had here): only the members the project calls.
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface MediaListener {

  void onVideoStart();

  void onVideoPause();

  void onVideoPlay();

  void onVideoCompletion();

  void onVideoError(VivoAdError vivoAdError);

  void onVideoCached();
}
