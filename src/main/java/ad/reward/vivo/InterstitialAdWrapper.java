/*
 * Drives one interstitial ad from load to show to close on top of a controller base class, and
 * picks the SDK's video or plain calls from the configured type. loadAd builds a new SDK ad whose
 * listeners set the shared loaded and video flags. setup shows the ad only when isAdReady agrees,
 * then starts a reward timer for template slots. On close, a template slot is paid only if that
 * timer fired or the video finished, and then it reloads at once. Every success or failure report
 * also tears the ad down through destroyAd, so a new loadAd must finish before the next show.
 */
package ad.reward.vivo;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.BaseAdController;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import java.lang.ref.SoftReference;

import callback.AdCallback;
import app.sdk.SdkConfig;
import util.ReflectUtils;

public class InterstitialAdWrapper extends BaseAdController<AdSlotParams> {

  /**
   * Log tag; replaced by the config alias when that alias is non-empty.
   */
  private String tag = "unified_vivo_inter";

  @Nullable
  private UnifiedVivoInterstitialAd ad;

  /**
   * Set by onAdReady or onVideoCached. Cleared on close, failure, each new load and release.
   * isAdReady requires it.
   */
  private boolean loaded;

  /**
   * Set only by rewardRunnable once the delay has passed. Together with videoCompleted it decides
   * whether closing a template ad counts as success.
   */
  private boolean rewardGranted;
  private boolean videoCompleted;

  /**
   * Created on the first template show. A no-argument Handler binds to the calling thread's
   * looper, so scheduleReward must run on a thread that has one.
   */
  private Handler handler;

  public InterstitialAdWrapper(@NonNull AdSlotParams config) {
    super(config);
    this.loaded = false;
    this.rewardGranted = false;
    this.videoCompleted = false;
    if (!TextUtils.isEmpty(config.alias)) {
      this.tag = config.alias;
    }
  }

  /**
   * Types 0 and 2 use the SDK's video load and show calls, and every other type uses the plain
   * ones. So type 2 is both a video type and a template type.
   */
  private boolean isVideoMode() {
    int type = getConfig().getType();
    return type == 0
        || type == 2;
  }

  /**
   * Clears the SDK ad's inner wrapper field through reflection and drops the ad. For template
   * slots only, it also resets the reward flag and cancels a pending reward, so the next show
   * counts its 15 seconds from zero.
   */
  private void destroyAd() {
    if (this.ad != null) {
      ReflectUtils.set(this.ad, this.ad.getClass(), "institialAdWrap", null);
      this.ad = null;
    }
    if (!getConfig().isTemplateType()) {
      return;
    }
    this.rewardGranted = false;
    if (this.handler != null) {
      this.handler.removeCallbacks(rewardRunnable);
    }
  }

  // 模板广告展示 15 秒后视为已完整观看
  private void scheduleReward() {
    if (!getConfig().isTemplateType()) {
      return;
    }
    this.rewardGranted = false;
    if (this.handler == null) {
      this.handler = new Handler();
    }
    // Cancels any earlier countdown first, so a repeat show never leaves two timers running.
    this.handler.removeCallbacks(rewardRunnable);
    this.handler.postDelayed(rewardRunnable, 15000);
  }

  private final Runnable rewardRunnable = new Runnable() {
    @Override
    public void run() {
      // The flag is set before the toast, so the reward holds even if showing the toast throws.
      rewardGranted = true;
      try {
        SoftReference<Application> app = VivoSdkHolder.getApplicationRef();
        if (app != null && app.get() != null) {
          Toast.makeText(app.get(), "已观看完整广告，可领取奖励", Toast.LENGTH_SHORT).show();
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
  };

  @Override
  public void setup(final Activity activity, boolean force, @Nullable Object option, AdCallback callback) {
    super.setup(activity, force, option, callback);
    // Shows only an ad that is loaded and not yet shown. Otherwise it reports failure to the
    // callback and starts a new load.
    if (isAdReady(activity)) {
      log(this.tag, "showAd");
      try {
        if (isVideoMode()) {
          ad.showVideoAd(activity);
        } else {
          this.ad.showAd();
        }
        // If the SDK show call throws, the exception is printed, and showDefault and the reward
        // timer are skipped.
        showDefault();
        scheduleReward();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      // notifyCallback also runs destroyAd, so the old ad is dropped before loadFallback loads a
      // new one.
      notifyCallback("展示失败");
      loadFallback(activity);
    }
  }

  @Override
  public void loadAd(final Activity activity) {
    log(this.tag, "loadAd");
    // Reset before the ad is created, so a ready check made during loading returns false.
    this.loaded = false;
    this.videoCompleted = false;
    requestDefault();
    this.ad = new UnifiedVivoInterstitialAd(activity, new AdParams.Builder(getConfig().adId).build(), new UnifiedVivoInterstitialAdListener() {

      @Override
      public void onAdReady() {
        log(tag, "广告加载成功");
        loaded = true;
        videoCompleted = false;
        handleResultDefault(activity, true);
      }

      @Override
      public void onAdShow() {
        log(tag, "广告展示成功");
      }

      @Override
      public void onAdClick() {
        log(tag, "广告被点击");
        clickDefault();
      }

      @Override
      public void onAdClose() {
        log(tag, "广告被关闭");
        loaded = false;
        // A template slot is paid only if the timer fired or the video played to the end. For
        // example, closing after 10 seconds without completion reports the error message instead.
        // Other types are paid on any close.
        if (getConfig().isTemplateType()) {
          if (!rewardGranted && !videoCompleted) {
            notifyCallback("观看完整广告才能获得奖励哦");
          } else {
            notifySuccess();
          }
        } else {
          notifySuccess();
        }
        closeDefault();
        // Reloads right away so the next setup has an ad ready.
        loadAd(activity);
      }

      @Override
      public void onAdFailed(VivoAdError vivoAdError) {
        log(tag, "广告加载失败:" + vivoAdError.getCode() + "  " + vivoAdError.getMsg());
        loaded = false;
        videoCompleted = false;
        handleResultDefault(activity, false);
      }
    });
    // Video mode adds a media listener. Its completion event counts toward the reward, and its
    // cached event also marks the ad as loaded.
    if (isVideoMode()) {
      this.ad.setMediaListener(new MediaListener() {
        @Override
        public void onVideoError(VivoAdError vivoAdError) {
          log(tag, "onVideoError:" + vivoAdError.getCode() + " " + vivoAdError.toString());
        }

        @Override
        public void onVideoCompletion() {
          log(tag, "视频播放完成");
          videoCompleted = true;
        }

        @Override
        public void onVideoPause() {
          log(tag, "onVideoPause");
        }

        @Override
        public void onVideoPlay() {
          log(tag, "onVideoPlay");
        }

        @Override
        public void onVideoStart() {
          log(tag, "开始播放视频广告");
        }

        @Override
        public void onVideoCached() {
          log(tag, "视频缓存好了");
          loaded = true;
        }
      });
      this.ad.loadVideoAd();
    } else {
      this.ad.loadAd();
    }
  }

  @Override
  public void onPause(Activity activity) {
    super.onPause(activity);
    // Pausing the activity discards the ad and resets all flags, so a resumed screen must load
    // again.
    release(activity);
  }

  @Override
  public void initialize(final Application app, SdkConfig config) {
    super.initialize(app, config);
    log(this.tag, "initApp");
    // The holder ignores this call if the SDK is already initialized or its init is still in
    // progress.
    VivoSdkHolder.init(app, getConfig().mediaId, getConfig().debug);
  }

  @Override
  public void loadFallback(Activity activity) {
    log(this.tag, "onAdInit");
    this.loadAd(activity);
  }

  @Override
  public void release(Activity activity) {
    if (this.ad != null) {
      ReflectUtils.set(this.ad, this.ad.getClass(), "institialAdWrap", null);
      this.ad = null;
    }
    this.loaded = false;
    this.videoCompleted = false;
    this.rewardGranted = false;
  }

  @Override
  public boolean isAdReady(Activity activity) {
    // state stays 1 (not showable) when there is no ad. It becomes 0 only when the ad exists and
    // its reflected hasShow field is false or null. For example, an ad that was already shown
    // reads hasShow as true, so the result is false.
    int state = 1;
    if (this.ad != null) {
      Boolean hasShow = (Boolean) ReflectUtils.get(this.ad, this.ad.getClass(), "hasShow");
      if (hasShow != null && hasShow) {
        state = 1;
      } else {
        state = 0;
      }
    }
    // Readiness also requires the SDK holder to report that it is initialized.
    return VivoSdkHolder.isInitialized() && this.loaded && state == 0;
  }

  @Override
  public void notifyCallback(String msg) {
    super.notifyCallback(msg);
    // Every failure report ends the current ad's life as well.
    destroyAd();
  }

  @Override
  public void notifySuccess() {
    // Success also tears down the ad and, for template slots, any pending reward timer.
    super.notifySuccess();
    destroyAd();
  }
}
