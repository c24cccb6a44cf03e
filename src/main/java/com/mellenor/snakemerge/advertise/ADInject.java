package com.mellenor.snakemerge.advertise;

import android.view.View;
import android.view.ViewGroup;

import com.wepie.ad.entity.ADServerConfig;
import com.wepie.ad.entity.KeyValueParam;

import app.ads.AdRegistry.AdType;
import app.bootstrap.SdkBootstrap;
import listener.AdListener;
import splash.SplashView;
import tools.TaskUtils;

/**
 * The local ad config and the app's own splash.
 */
public class ADInject {
    private static final String SPLASH = "splash";

    /**
     * Ads open; interstitial: the interstitial before the native ad; video: the reward video.
     */
    public static ADServerConfig injectAd() {
        ADServerConfig config = new ADServerConfig(true);
        config.interstitialConfig.add(new KeyValueParam<>(SdkBootstrap.INTERSTITIAL_ALIAS, 2));
        config.interstitialConfig.add(new KeyValueParam<>(SdkBootstrap.NATIVE_ALIAS, 1));
        config.videoConfig.add(new KeyValueParam<>(SdkBootstrap.VIDEO_ALIAS, 1));
        return config;
    }

    /**
     * Shows the splash view: request and result events at once, a click event per click, and
     * after expireTime ms the view is removed, the close event fires and nextListener runs.
     */
    public static void showSplash(final SplashView splashView, long expireTime, final AdListener listener, final SplashView.NextListener nextListener) {
        listener.onAdRequest(AdType.SPLASH, SPLASH);
        splashView.setVisibility(View.VISIBLE);
        listener.onAdResult(AdType.SPLASH, SPLASH);
        splashView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick(AdType.SPLASH, SPLASH);
            }
        });
        TaskUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (splashView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) splashView.getParent()).removeView(splashView);
                }
                listener.onAdClose(AdType.SPLASH, SPLASH);
                if (nextListener != null) {
                    nextListener.onNext();
                }
            }
        }, expireTime);
    }
}
