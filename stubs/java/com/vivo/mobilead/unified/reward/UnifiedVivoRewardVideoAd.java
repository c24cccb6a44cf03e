// Stand-in for the vivo ad SDK class com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd (the
// SDK itself cannot be had here): only the members the project calls. Every event is posted to the
// main looper: a load answers ready; a shown video plays to the end, grants the reward and closes
// after PLAY_MS.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd {

  /** Test control: when true, a shown video closes at once, not completed and with no reward. */
  public static boolean closeEarly = false;

  private static final long PLAY_MS = 1000;

  private boolean hasShow;

  private final UnifiedVivoRewardVideoAdListener listener;
  private MediaListener mediaListener;
  private final Handler handler = new Handler(Looper.getMainLooper());

  public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
    this.listener = listener;
  }

  public void setMediaListener(MediaListener mediaListener) {
    this.mediaListener = mediaListener;
  }

  public void loadAd() {
    handler.post(new Runnable() {
      @Override
      public void run() {
        listener.onAdReady();
      }
    });
  }

  public void showAd(Activity activity) {
    hasShow = true;
    final boolean early = closeEarly;
    handler.post(new Runnable() {
      @Override
      public void run() {
        listener.onAdShow();
        if (mediaListener != null) {
          mediaListener.onVideoStart();
        }
      }
    });
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (!early) {
          if (mediaListener != null) {
            mediaListener.onVideoCompletion();
          }
          listener.onRewardVerify();
        }
        listener.onAdClose();
      }
    }, early ? 0 : PLAY_MS);
  }
}
