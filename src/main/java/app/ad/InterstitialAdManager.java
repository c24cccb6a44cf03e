/*
 * Singleton manager for the INTERSTITIAL ad type: preload, initialize, pause, resume, isReady and
 * setConfig each pass AdType.INTERSTITIAL to AdManagerBase. setListener attaches an
 * InterstitialAdListener to every current controller while the manager is enabled, and those
 * trackers report events to the shared AdListener. showIfReady combines a readiness check, a
 * preload and an optional show into one call for callers.
 */
package app.ad;

import android.app.Activity;
import android.app.Application;

import com.wepie.ad.entity.KeyValueParam;

import java.util.ArrayList;

import listener.AdListener;
import app.adbase.AdManagerBase;
import listener.AdActionCallback;
import app.adevent.AdTracker;
import app.log.AdLog;
import app.ads.AdRegistry.AdType;
import app.ads.BaseAdController;
import app.sdk.SdkConfig;

public class InterstitialAdManager extends AdManagerBase {

    /**
     * Read by the trackers when each event arrives, so replacing it takes effect without attaching
     * the trackers again.
     */
    private AdListener listener;

    private static class InstanceHolder {
        private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();
    }

    public static InterstitialAdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void preload(Activity activity) {
        preload(AdType.INTERSTITIAL, activity);
    }

    public void initialize(Application context, SdkConfig sdkConfig) {
        initialize(AdType.INTERSTITIAL, context, sdkConfig);
    }

    public void pauseAds(Activity activity) {
        pauseAds(AdType.INTERSTITIAL, activity);
    }

    public void resumeAds(Activity activity) {
        resumeAds(AdType.INTERSTITIAL, activity);
    }

    @Override
    public void log(String tag, String string) {
        AdLog.info(tag, string);
    }

    @Override
    public void log(String string) {
        AdLog.info("InterstitialManager", string);
    }

    public void setConfig(ArrayList<KeyValueParam<Integer>> config) {
        setConfig(AdType.INTERSTITIAL, config);
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
        // When disabled, the listener is kept, but no tracker is attached to any controller.
        if (!isEnabled()) {
            return;
        }

        // An exception from getAds or a controller's config prints a trace and skips the remaining
        // controllers.
        try {
            ArrayList<BaseAdController> ads = getAds(AdType.INTERSTITIAL);
            for (BaseAdController ad : ads) {
                ad.setTracker(new InterstitialAdListener(ad.getConfig().adId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isReady(Activity activity) {
        return isReady(AdType.INTERSTITIAL, activity);
    }

    @Override
    public void show(AdType type, Activity activity, boolean isCheck, AdActionCallback callback) {
        super.show(type, activity, isCheck, callback);
    }

    /**
     * Returns whether an ad was ready on entry. If the manager is disabled, the callback gets
     * onFail(null, "") and the method returns false. If it is enabled but nothing is ready, it
     * preloads, returns false and leaves the callback uncalled.
     */
    public boolean showIfReady(Activity activity, AdActionCallback callback){
        if (!isEnabled()){
            // 外层大开关不打开
            if (callback != null) {
                callback.onFail(null, "");
            }
            return false;
        }

        // Readiness is read before the preload, so this call's decision uses the state at entry.
        boolean isReady = isReady(AdType.INTERSTITIAL, activity);
        // The preload runs whether or not an ad is ready, so a later call has a fresh ad to show.
        preload(AdType.INTERSTITIAL, activity);

        if (isReady) {
            // The callback is passed on only when an ad is shown; in every other enabled case it
            // is not called.
            show(AdType.INTERSTITIAL, activity, false, callback);
        }

        return isReady;
    }

    /**
     * Shown, requested, closed and clicked are forwarded as INTERSTITIAL events; the load result is
     * dropped.
     */
    class InterstitialAdListener implements AdTracker {

        private String adId;

        public InterstitialAdListener(String adId) {
            this.adId = adId;
        }

        @Override
        public void onShown(String adCode) {
            if (listener != null) {
                listener.onAdResult(AdType.INTERSTITIAL, adCode);
            }
        }

        @Override
        public void onRequested(String adCode) {
            if (listener != null) {
                listener.onAdRequest(AdType.INTERSTITIAL, adCode);
            }

        }

        @Override
        public void onClosed(String adCode) {
            if (listener != null) {
                listener.onAdClose(AdType.INTERSTITIAL, adCode);
            }
        }

        @Override
        public void onClicked(String adCode) {
            if (listener != null) {
                listener.onAdClick(AdType.INTERSTITIAL, adCode);
            }

        }

        @Override
        public void onLoadResult(String adCode, boolean success) {

        }
    }
}
