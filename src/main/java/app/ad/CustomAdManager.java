/*
 * Singleton manager for the CUSTOM ad type: each public wrapper passes AdType.CUSTOM to the
 * AdManagerBase method of the same name. setListener stores the AdListener and gives every current
 * CUSTOM controller its own CustomAdListener tracker. Those trackers turn shown, requested and
 * clicked events into AdListener calls tagged CUSTOM.
 */
package app.ad;

import android.app.Application;

import com.wepie.ad.entity.KeyValueParam;

import java.util.ArrayList;

import listener.AdListener;
import app.adbase.AdManagerBase;
import app.adevent.AdTracker;
import app.log.AdLog;
import app.ads.AdRegistry.AdType;
import app.ads.BaseAdController;
import app.sdk.SdkConfig;

public class CustomAdManager extends AdManagerBase {

    /**
     * Trackers read this field each time an event arrives, so calling setListener again redirects
     * their events to the new listener.
     */
    private AdListener listener;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization runs only once, so concurrent first calls get the same object.
     */
    private static class InstanceHolder {
        private static final CustomAdManager INSTANCE = new CustomAdManager();
    }

    public static CustomAdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void initialize(Application context, SdkConfig sdkConfig) {
        initialize(AdType.CUSTOM, context, sdkConfig);
    }

    @Override
    public void log(String tag, String string) {
        AdLog.info(tag, string);
    }

    @Override
    public void log(String string) {
        AdLog.info("customManager", string);
    }

    public void setConfig(ArrayList<KeyValueParam<Integer>> config) {
        setConfig(AdType.CUSTOM, config);
    }

    public void setListener(AdListener listener) {
        this.listener = listener;

        // The listener is stored even when the manager is disabled, but then no controller
        // receives a tracker.
        if (!isEnabled()) {
            return;
        }

        // If getAds or a controller's config throws, the trace is printed and the controllers
        // after it get no tracker.
        try {
            ArrayList<BaseAdController> ads = getAds(AdType.CUSTOM);
            for (BaseAdController ad : ads) {
                // Each controller gets a new tracker carrying its own adId, replacing any tracker
                // set by an earlier call.
                ad.setTracker(new CustomAdListener(ad.getConfig().adId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the outer listener field on every event, so setting it to null silences forwarding.
     * Closed and load result events are not forwarded.
     */
    class CustomAdListener implements AdTracker {

        private String adId;

        public CustomAdListener(String adId) {
            this.adId = adId;
        }

        @Override
        public void onShown(String adCode) {
            if (listener != null) {
                listener.onAdResult(AdType.CUSTOM, adCode);
            }
        }

        @Override
        public void onRequested(String adCode) {
            if (listener != null) {
                listener.onAdRequest(AdType.CUSTOM, adCode);
            }

        }

        @Override
        public void onClosed(String adCode) {}

        @Override
        public void onClicked(String adCode) {
            if (listener != null) {
                listener.onAdClick(AdType.CUSTOM, adCode);
            }

        }

        @Override
        public void onLoadResult(String adCode, boolean success) {

        }
    }
}
