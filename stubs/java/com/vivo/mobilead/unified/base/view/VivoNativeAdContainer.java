// Stand-in for the vivo ad SDK class com.vivo.mobilead.unified.base.view.VivoNativeAdContainer (the
// SDK itself cannot be had here): only the members the project calls.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

public class VivoNativeAdContainer extends FrameLayout {

  public VivoNativeAdContainer(Context context) {
    super(context);
  }
}
