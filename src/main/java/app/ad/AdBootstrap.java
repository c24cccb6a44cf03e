/*
 * Sets up the interstitial, video and custom ad managers once the config provider delivers the
 * server configuration. initAds hands the provider a callback and returns without waiting. When
 * the callback gets a config with ads switched on, it builds the local ADConfig and gives each
 * manager, in this order, its ad list, its per-type config, initialization and the shared
 * AdListener. When the config is null or ads are off, only the interstitial manager is disabled;
 * video and custom are left untouched.
 */
package app.ad;

import com.wepie.ad.entity.ADConfig;
import com.wepie.ad.entity.ADServerConfig;

import listener.AdListener;
import listener.AdConfigProvider;
import listener.InitCallback;
import imageload.ImageLoader;
import app.adlog.AdDebug;
import app.sdk.SdkConfig;

public class AdBootstrap {

    public static void initAds(AdConfigProvider loader, ImageLoader imageLoader, SdkConfig sdkConfig, AdListener listener){
        // A null provider means no callback is registered, so none of the managers is configured
        // or disabled.
        if (loader == null) {
            return;
        }

        loader.onInit(new InitCallback() {

            @Override
            public void onReady(ADServerConfig config) {
                // A null config takes the same path as a config whose ad switch is off.
                if (config == null || !config.isAdOpen()) {
                    // 不打开广告
                    InterstitialAdManager.getInstance().setEnabled(false);
                } else {
                    // 打开广告
                    AdDebug.setup(imageLoader);

                    // build() is called only on the enabled path; its application and per-type ad
                    // lists feed all three managers.
                    ADConfig adConfig = loader.build();
                    InterstitialAdManager.getInstance().setAds(adConfig.tableADS);
                    InterstitialAdManager.getInstance().setConfig(config.interstitialConfig);
                    InterstitialAdManager.getInstance().initialize(adConfig.application, sdkConfig);
                    // setListener comes after setAds and initialize because it attaches trackers
                    // only to the controllers getAds returns at that moment.
                    InterstitialAdManager.getInstance().setListener(listener);

                    VideoAdManager.getInstance().setAds(adConfig.videoADS);
                    VideoAdManager.getInstance().setConfig(config.videoConfig);
                    VideoAdManager.getInstance().initialize(adConfig.application, sdkConfig);
                    VideoAdManager.getInstance().setListener(listener);

                    CustomAdManager.getInstance().setAds(adConfig.customADS);
                    CustomAdManager.getInstance().setConfig(config.customConfig);
                    CustomAdManager.getInstance().initialize(adConfig.application, sdkConfig);
                    CustomAdManager.getInstance().setListener(listener);
                }
            }
        });
    }
}
