// Stand-in for the vivo ad SDK class com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd
// (the SDK itself cannot be had here): only the members the project calls. Every event is posted to
// the main looper: a load answers ready, a shown ad (a video plays to the end) closes after
// PLAY_MS. Once the project clears institialAdWrap by reflection, the events are dropped.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.BaseAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAd {

  /** Test control: when true, a shown ad closes at once, its video not completed. */
  public static boolean closeEarly = false;

  private static final long PLAY_MS = 1000;

  private BaseAdWrap institialAdWrap;
  private boolean hasShow;

  private final UnifiedVivoInterstitialAdListener listener;
  private MediaListener mediaListener;
  private final Handler handler = new Handler(Looper.getMainLooper());

  public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
    this.institialAdWrap = new BaseAdWrap(activity);
    this.listener = listener;
  }

  public void setMediaListener(MediaListener mediaListener) {
    this.mediaListener = mediaListener;
  }

  public void loadAd() {
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (institialAdWrap != null) {
          listener.onAdReady();
        }
      }
    });
  }

  public void loadVideoAd() {
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (institialAdWrap == null) {
          return;
        }
        listener.onAdReady();
        if (mediaListener != null) {
          mediaListener.onVideoCached();
        }
      }
    });
  }

  public void showAd() {
    show(false);
  }

  public void showVideoAd(Activity activity) {
    show(true);
  }

  private void show(final boolean video) {
    hasShow = true;
    final boolean early = closeEarly;
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (institialAdWrap == null) {
          return;
        }
        listener.onAdShow();
        if (video && mediaListener != null) {
          mediaListener.onVideoStart();
        }
      }
    });
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (institialAdWrap == null) {
          return;
        }
        if (video && !early && mediaListener != null) {
          mediaListener.onVideoCompletion();
        }
        listener.onAdClose();
      }
    }, early ? 0 : PLAY_MS);
  }
}
