// Stand-in for the vivo ad SDK class com.vivo.mobilead.manager.VInitCallback (the SDK itself cannot
// be had here): only the members the project calls.
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VInitCallback {

  void failed(VivoAdError adError);

  void suceess();
}
