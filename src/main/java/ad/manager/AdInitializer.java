/*
 * Collects ad controllers in two static lists and starts the ad SDK through AdBootstrap. init
 * hands AdBootstrap a config provider that builds ADConfig from those lists, an image loader, the
 * shared SdkConfig and the listener. When the SDK calls onInit, the fetched server config is
 * adjusted and then passed back through onReady.
 */
package ad.manager;

import android.app.Application;
import android.widget.ImageView;

import com.wepie.ad.entity.ADConfig;
import com.wepie.ad.entity.ADServerConfig;
import com.mellenor.snakemerge.advertise.ADInject;
import com.mellenor.snakemerge.advertise.entity.ADParamConfig;

import java.util.ArrayList;

import app.ad.AdBootstrap;

import app.ads.BaseAdController;

import sdk.OnInitFinished;

import tools.ImageUtils;

import listener.AdConfigProvider;
import listener.AdListener;
import listener.InitCallback;

import imageload.ImageLoader;

import app.sdk.SdkConfig;

public class AdInitializer {
    /**
     * addTableAd and addVideoAd are the only writers and skip null. build() passes the lists as
     * they stand when it runs.
     */
    private static ArrayList<BaseAdController> tableAds = new ArrayList<>();
    private static ArrayList<BaseAdController> videoAds = new ArrayList<>();
    private static SdkConfig sdkConfig = new SdkConfig();

    static void init(final Application application, AdListener callback, final ADParamConfig paramConfig, final OnInitFinished onInitFinished) {
        // The server config is fetched once per init call and captured by onInit.
        final ADServerConfig serverConfig = ADInject.injectAd();

        AdBootstrap.initAds(new AdConfigProvider() {
            @Override
            public ADConfig build() {
                return ADConfig.newBuilder(application).addTableAds(tableAds).addVideoAds(videoAds).setDebug(true);
            }

            @Override
            public void onInit(InitCallback callback) {
                // The replacement runs before onReady, so the SDK receives the interstitial list
                // from paramConfig instead of the server's.
                if (paramConfig != null && paramConfig.intertitial_grade != null) { // 用参数中的插屏配置替换服务端配置
                    serverConfig.interstitialConfig.clear();
                    serverConfig.interstitialConfig.addAll(paramConfig.convertInterConfig());
                }
                // This callback parameter shadows the AdListener argument of init; that listener
                // still goes to initAds as the last argument. onReady runs before onFinished.
                if (callback != null) callback.onReady(serverConfig);
                if (onInitFinished != null) onInitFinished.onFinished();
            }
        }, new ImageLoader() {
            @Override
            public void load(ImageView img, String url) {
                ImageUtils.load(url, img);
            }
        }, sdkConfig, callback);
    }

    public static void addTableAd(BaseAdController ctrl) {
        if (ctrl == null) return;
        tableAds.add(ctrl);
    }

    public static void addVideoAd(BaseAdController ctrl) {
        if (ctrl == null) return;
        videoAds.add(ctrl);
    }
}
