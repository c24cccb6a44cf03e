// Stand-in for the vivo ad SDK class com.vivo.ad.nativead.NativeResponse (the SDK itself cannot be
// had here): only the members the project calls.
package com.vivo.ad.nativead;

import android.view.View;

import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

public interface NativeResponse {

  String getTitle();

  String getDesc();

  String getIconUrl();

  List<String> getImgUrl();

  /** Width and height of the images. */
  int[] getImgDimensions();

  /** A click on view is reported as onClick, the exposure as onAdShow. */
  void registerView(VivoNativeAdContainer container, View view);
}
