// Stand-in for the vivo ad SDK class com.vivo.mobilead.manager.VivoAdManager (the SDK itself cannot
// be had here): only the members the project calls. The answer is posted to the main looper.
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {

  /** Test control: when true, init answers failed(...) instead of suceess(). */
  public static boolean failInit = false;

  private static final VivoAdManager INSTANCE = new VivoAdManager();

  public static VivoAdManager getInstance() {
    return INSTANCE;
  }

  public void init(Application application, VAdConfig config, final VInitCallback callback) {
    final boolean fail = failInit;
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (fail) {
          callback.failed(new VivoAdError(-1, "init failed"));
        } else {
          callback.suceess();
        }
      }
    });
  }
}
