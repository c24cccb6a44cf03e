package app.bootstrap;

import ad.manager.AdInitializer;
import ad.reward.vivo.AdSlotParams;
import ad.reward.vivo.InterstitialAdWrapper;
import ad.reward.vivo.NativeAdWrapper;
import ad.reward.vivo.VivoRewardVideoAd;

import com.mellenor.snakemerge.SMApplication;
import com.vivo.unionsdk.open.VivoUnionSDK;

import config.AdConfig;

/**
 * Starts the vivo account SDK and creates the three vivo ad controllers (reward video,
 * interstitial, native) for AdInitializer. The aliases are the keys of ADInject's config.
 */
public class SdkBootstrap {
    public static final String APP_ID = "snakemerge_app_id";
    public static final String MEDIA_ID = "snakemerge_media_id";

    public static final String VIDEO_POSITION_ID = "snakemerge_video_pos";
    public static final String INTERSTITIAL_POSITION_ID = "snakemerge_interstitial_pos";
    public static final String NATIVE_POSITION_ID = "snakemerge_native_pos";

    public static final String VIDEO_ALIAS = "vivo_video";
    public static final String INTERSTITIAL_ALIAS = "vivo_interstitial";
    public static final String NATIVE_ALIAS = "vivo_native";

    /**
     * AdSlotParams type 1: a plain (image) interstitial, without the template reward timer.
     */
    private static final int INTERSTITIAL_TYPE = 1;

    public static void init() {
        VivoUnionSDK.initSdk(SMApplication.getInstance(), APP_ID, false);

        AdInitializer.addVideoAd(new VivoRewardVideoAd(new AdConfig(MEDIA_ID, VIDEO_POSITION_ID, VIDEO_ALIAS, 1)));
        AdInitializer.addTableAd(new InterstitialAdWrapper(new AdSlotParams(MEDIA_ID, INTERSTITIAL_POSITION_ID, INTERSTITIAL_ALIAS, 2, INTERSTITIAL_TYPE)));
        AdInitializer.addTableAd(new NativeAdWrapper(new AdConfig(MEDIA_ID, NATIVE_POSITION_ID, NATIVE_ALIAS, 3)));
    }
}
