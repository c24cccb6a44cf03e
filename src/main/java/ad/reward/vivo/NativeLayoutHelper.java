/*
 * Maps a native ad response and a type code to a style number, then maps that style to a layout
 * resource. The style depends on whether the response has a first image wider than 240, any first
 * image at all, and, for type 102, a description.
 */
package ad.reward.vivo;

import android.text.TextUtils;

import com.vivo.ad.nativead.NativeResponse;
import com.wepie.libvivo.R;

public class NativeLayoutHelper {

  /**
   * 返回样式编号：0 表示没有可用图片，1~5 对应 getLayoutId 中的布局
   */
  public static int getAdStyle(NativeResponse nativeResponse, int nativeAdType) {

    // Any type code other than 101 or 102 stays at style 0.
    int style = 0;

    if (nativeAdType == 101) {
      if (nativeResponse.getImgUrl() != null
          && !TextUtils.isEmpty(NativeAdHelper.getLargeImageUrl(nativeResponse))) {
        // For example, type 101 with a first image wider than 240 gives style 2; a narrower first
        // image gives style 1.
        style = 2;
      } else if (nativeResponse.getImgUrl() != null
          && !TextUtils.isEmpty(NativeAdHelper.getImageUrl(nativeResponse))) {
        style = 1;
      }
    } else if (nativeAdType == 102) {
      if (nativeResponse.getImgUrl() != null
          && !TextUtils.isEmpty(NativeAdHelper.getLargeImageUrl(nativeResponse))) {
        // With a wide image, type 102 gives style 4 when there is no description and style 5 when
        // there is one.
        if (TextUtils.isEmpty(nativeResponse.getDesc())) {
          style = 4;
        } else {
          style = 5;
        }
      } else if (nativeResponse.getImgUrl() != null
          && !TextUtils.isEmpty(NativeAdHelper.getImageUrl(nativeResponse))) {
        style = 3;
      }
    }

    return style;
  }

  public static int getLayoutId(NativeResponse nativeResponse, int nativeAdType) {
    int style = getAdStyle(nativeResponse, nativeAdType);
    // Style 0 and any style not matched below use the same layout as style 1.
    int layoutId = R.layout.vivo_native_view;
    switch (style) {
      case 2:
        layoutId = R.layout.vivo_inter_1280_720;
        break;
      case 3:
        layoutId = R.layout.vivo_native_video_view;
        break;
      case 4:
        layoutId = R.layout.vivo_native_video_view_big;
        break;
      case 1:
        layoutId = R.layout.vivo_native_view;
        break;
      case 5:
        layoutId = R.layout.vivo_native_video_view_big_has_text;
        break;
    }

    return layoutId;
  }
}
