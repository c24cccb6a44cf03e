/*
 * Reads image and icon URLs from native ad responses, returning an empty string when a read
 * throws. It also screens out responses that lack an image. One shared instance keeps a retry
 * count per controller class, so checkAndReload can reload ads without images only a limited
 * number of times.
 */
package ad.reward.vivo;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.ads.BaseAdController;

import com.vivo.ad.nativead.NativeResponse;

import java.util.HashMap;

public class NativeAdHelper {

  private static class InstanceHolder {
    private static final NativeAdHelper INSTANCE = new NativeAdHelper();
  }

  private NativeAdHelper() {}

  public static NativeAdHelper getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Keyed by controller class name. An entry exists only while a run of results without images is
   * in progress.
   */
  public HashMap<String, Integer> reloadCounts = new HashMap<>();

  public boolean hasImage(NativeResponse ad) {
    return !TextUtils.isEmpty(getImageUrl(ad));
  }

  /**
   * 获取广告第一张图片地址
   */
  public static String getImageUrl(NativeResponse nrAd) {
    // Returns empty when the response is null or its image list is null or empty.
    String url = "";
    try {
      if (nrAd != null) {
        if (nrAd.getImgUrl() != null && nrAd.getImgUrl().size() > 0) {
          url = nrAd.getImgUrl().get(0);
        }
      }
    } catch (Exception e) {
      Log.e("VivoADTool", e.getMessage());
      e.printStackTrace();
    }
    return url;
  }

  /**
   * 获取大图广告图片地址（宽度大于240）
   */
  public static String getLargeImageUrl(NativeResponse nrAd) {
    String url = "";
    try {
      // The first image dimension must be greater than 240. For example, 320 returns the first URL
      // and 240 returns empty. Any exception, including one from a null response, also returns
      // empty.
      if (nrAd.getImgDimensions()[0] > 240) {
        url = nrAd.getImgUrl().get(0);
      }
    } catch (Exception e) {
      Log.e("VivoADTool", e.getMessage());
      e.printStackTrace();
    }
    return url;
  }

  /**
   * 获取应用图标广告图片地址
   */
  public static String getIconUrl(NativeResponse nrAd) {
    String url = "";
    try {
      url = nrAd.getIconUrl();
    } catch (Exception e) {
      Log.e("VivoADTool", e.getMessage());
      e.printStackTrace();
    }
    return url;
  }

  public NativeResponse checkAndReload(BaseAdController ctrl, NativeResponse ad, Activity activity) {
    String iconUrl = getIconUrl(ad);
    String title = ad.getTitle();
    String desc = ad.getDesc();
    String img = getImageUrl(ad);

    Log.d("app_ad", String.format("title : %s, icon_url:%s, img_url:%s, desc: %s", title, iconUrl, img, desc));

    // Controllers of the same class share one count.
    String key = ctrl.getClass().getName();

    if (!hasImage(ad)) {
      int count = 0;
      if (reloadCounts.containsKey(key)) {
        count = reloadCounts.get(key);
      }
      count++;
      // The count reaches 5 on the fifth result in a row without an image. Then the entry is
      // removed and no reload is made, so the next such result starts again at 1. Attempts 1 to 4
      // each trigger a reload.
      if (count >= 5) {
        Log.i("app_ad", "checkAndReload: exceed threshold");
        reloadCounts.remove(key);
      } else {
        reloadCounts.put(key, count);
        Log.i("app_ad", "checkAndReload: reload ");
        ctrl.loadAd(activity);
      }
      // Null tells the caller that there is no ad to show.
      return null;
    } else {
      reloadCounts.remove(key);
    }
    Log.e("app_ad", "checkAndReload: success");
    return ad;
  }
}
