// Stand-in for the vivo ad SDK class com.vivo.mobilead.nativead.VivoNativeAd (the SDK itself cannot
// be had here): only the members the project calls. A load answers one response, posted to the main
// looper; its image is a small PNG written to the cache dir, so an image loader can decode it.
// The listener is read from mAdListener when an event runs: once the project clears it by
// reflection, the events are dropped.
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.BaseAdWrap;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VivoNativeAd {

  /** Test control: when true, a load answers a response without images (no image URL). */
  public static boolean noImage = false;

  private static final int IMAGE_WIDTH = 320;
  private static final int IMAGE_HEIGHT = 180;

  private BaseAdWrap mBaseNativeAdWrap;
  private NativeAdListener mAdListener;

  private final Context context;
  private final Handler handler = new Handler(Looper.getMainLooper());

  public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
    this.mBaseNativeAdWrap = new BaseAdWrap(activity);
    this.mAdListener = listener;
    this.context = activity.getApplicationContext();
  }

  public void loadAd() {
    final boolean withImage = !noImage;
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (mAdListener == null) {
          return;
        }
        List<String> images = new ArrayList<>();
        String iconUrl = "";
        if (withImage) {
          iconUrl = writeImage();
          images.add(iconUrl);
        }
        List<NativeResponse> list = new ArrayList<>();
        list.add(new Response(iconUrl, images));
        mAdListener.onADLoaded(list);
      }
    });
  }

  /** Writes a solid-colour PNG into the cache dir and answers its file: URL. */
  private String writeImage() {
    File file = new File(context.getCacheDir(), "vivo_native_ad.png");
    Bitmap bitmap = Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(0xFF3A7BD5);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return Uri.fromFile(file).toString();
  }

  private class Response implements NativeResponse {

    private final String iconUrl;
    private final List<String> imgUrls;

    Response(String iconUrl, List<String> imgUrls) {
      this.iconUrl = iconUrl;
      this.imgUrls = imgUrls;
    }

    @Override
    public String getTitle() {
      return "Native ad title";
    }

    @Override
    public String getDesc() {
      return "Native ad description";
    }

    @Override
    public String getIconUrl() {
      return iconUrl;
    }

    @Override
    public List<String> getImgUrl() {
      return imgUrls;
    }

    @Override
    public int[] getImgDimensions() {
      if (imgUrls.isEmpty()) {
        return new int[] {0, 0};
      }
      return new int[] {IMAGE_WIDTH, IMAGE_HEIGHT};
    }

    @Override
    public void registerView(VivoNativeAdContainer container, View view) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          handler.post(new Runnable() {
            @Override
            public void run() {
              if (mAdListener != null) {
                mAdListener.onClick(Response.this);
              }
            }
          });
        }
      });
      handler.post(new Runnable() {
        @Override
        public void run() {
          if (mAdListener != null) {
            mAdListener.onAdShow(Response.this);
          }
        }
      });
    }
  }
}
