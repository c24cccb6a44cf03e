/*
 * Loads one native ad per request and shows it through NativeAdDialog, using the controller base
 * class's hooks to report request, show, click and close. loadAd clears the held response and
 * creates a new SDK loader. Its listener keeps the first result only if NativeAdHelper finds an
 * image in it. setup shows the held response when there is one and reloads otherwise. Closing the
 * dialog reports success and loads again. The released flag is set by release on pause and cleared
 * on stop or loadFallback, and while it is set, late load results are ignored.
 */
package ad.reward.vivo;

import android.app.Activity;

import androidx.annotation.Nullable;

import app.ads.BaseAdController;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.List;

import callback.AdCallback;
import config.AdConfig;
import util.ReflectUtils;

public class NativeAdWrapper extends BaseAdController<AdConfig> {

  @Nullable
  private VivoNativeAd nativeAd;

  @Nullable
  private NativeResponse response;

  private boolean released;

  public NativeAdWrapper(AdConfig config) {
    super(config);
    this.released = false;
  }

  @Override
  public void loadFallback(final Activity activity) {
    // A null activity means nothing is loaded.
    if (activity == null) {
      return;
    }
    released = false;
    loadAd(activity);
  }

  @Override
  public void onPause(Activity activity) {
    super.onPause(activity);
    release(activity);
  }

  @Override
  public void onStop(Activity activity) {
    super.onStop(activity);
    // Clearing the flag here means results from a load started after the stop are accepted again.
    released = false;
  }

  @Override
  public void setup(final Activity activity, boolean force, Object option, AdCallback callback) {
    super.setup(activity, force, option, callback);
    if (isAdReady(activity)) {
      log("vivo_native", "on show");
      NativeAdDialog.show(activity, response, new Runnable() {
        @Override
        public void run() {
          // The response is cleared first so isAdReady turns false, then close and success are
          // reported, then a new ad is requested.
          if (response != null) {
            response = null;
          }
          closeDefault();
          notifySuccess();
          loadAd(activity);
        }
      }, new NativeAdDialog.ShowCallback() {
        @Override
        public void onShow() {
          showDefault();
        }
      });
    } else {
      loadFallback(activity);
    }
  }

  @Override
  public void loadAd(final Activity activity) {
    log("vivo_native", "loadAd");
    requestDefault();
    // Cleared so isAdReady stays false until this load delivers a result.
    this.response = null;
    this.nativeAd = new VivoNativeAd(activity, new NativeAdParams.Builder(getConfig().adId).build(), new NativeAdListener() {
      @Override
      public void onADLoaded(List<NativeResponse> list) {
        log("vivo_native", "onADLoaded");
        // Results that arrive after release are dropped.
        if (released) {
          return;
        }
        if (list != null && list.size() > 0) {
          // Only the first response is checked. One without an image becomes null and may trigger
          // another load through the helper.
          response = NativeAdHelper.getInstance().checkAndReload(NativeAdWrapper.this, list.get(0), activity);
        } else {
          // An empty or null list is reported as a failure.
          notifyCallback("ad error");
        }
      }

      @Override
      public void onAdShow(NativeResponse nativeResponse) {
        log("vivo_native", "onAdShow");
      }

      @Override
      public void onClick(NativeResponse nativeResponse) {
        log("vivo_native", "onClick");
        clickDefault();
      }

      @Override
      public void onNoAD(AdError adError) {
        log("vivo_native", "onNoAD: error=" + adError.getErrorMsg());
        notifyCallback(adError.getErrorMsg());
      }

      @Override
      public void onAdClose() {
        log("vivo_native", "onAdClose");
      }
    });
    this.nativeAd.loadAd();
  }

  @Override
  public void release(Activity activity) {
    this.released = true;
    if (response != null) {
      response = null;
    }
    if (nativeAd != null) {
      try {
        // Clears the SDK wrapper's activity field through reflection and ignores any failure. It
        // then clears the loader's wrapper and listener fields, so the dropped loader no longer
        // refers to this controller's callbacks.
        Object wrap = ReflectUtils.get(nativeAd, VivoNativeAd.class, "mBaseNativeAdWrap");
        if (wrap != null) {
          Class<?> clz = Class.forName("com.vivo.mobilead.BaseAdWrap");
          ReflectUtils.set(wrap, clz, "mActivity", null);
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }
      ReflectUtils.set(nativeAd, VivoNativeAd.class, "mBaseNativeAdWrap", null);
      ReflectUtils.set(nativeAd, VivoNativeAd.class, "mAdListener", null);
      nativeAd = null;
    }
  }

  @Override
  public boolean isAdReady(Activity activity) {
    // Ready means a response that passed the image check is being held. Whether it was already
    // shown is not checked.
    return this.response != null;
  }
}
