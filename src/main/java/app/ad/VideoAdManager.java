/*
 * Singleton manager for the VIDEO ad type: its thin wrappers pass AdType.VIDEO to AdManagerBase.
 * It also acts as an ActivityResultHandler, so after registerCallback it gets lifecycle and
 * activity-result calls from ActivityLifecycleDispatcher and passes each on to every VIDEO
 * controller. Every such handler returns at once while the manager is disabled. setListener gives
 * each controller a VideoAdListener, which reports shown, requested and clicked events to the
 * shared AdListener, tagged VIDEO.
 */
package app.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.wepie.ad.entity.KeyValueParam;

import java.util.ArrayList;

import listener.AdListener;
import app.adbase.AdManagerBase;
import listener.AdActionCallback;
import app.adevent.AdTracker;
import app.adlifecycle.ActivityResultHandler;
import lifecycle.ActivityLifecycleDispatcher;
import app.log.AdLog;
import app.ads.AdRegistry.AdType;
import app.ads.BaseAdController;
import app.sdk.SdkConfig;

public class VideoAdManager extends AdManagerBase implements ActivityResultHandler {

    /**
     * Read by each VideoAdListener when an event arrives, so a later setListener call redirects
     * the events of trackers that are already attached.
     */
    private AdListener listener;

    /**
     * Holder idiom: the instance is built on the first getInstance call, and the JVM runs class
     * initialization only once.
     */
    private static class InstanceHolder {
        private static final VideoAdManager INSTANCE = new VideoAdManager();
    }

    public static VideoAdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Unlike InterstitialAdManager.showIfReady, nothing here chains preload to show; callers order
     * isReady, preload and show themselves.
     */
    public void preload(Activity activity) {
        preload(AdType.VIDEO, activity);
    }

    public void initialize(Application context, SdkConfig sdkConfig) {
        initialize(AdType.VIDEO, context, sdkConfig);
    }

    public boolean isReady(Activity activity) {
        return isReady(AdType.VIDEO, activity);
    }

    /**
     * Activity results reach the VIDEO controllers only while this singleton is registered with
     * ActivityLifecycleDispatcher. unregisterCallback removes it again.
     */
    public void registerCallback() {
        ActivityLifecycleDispatcher.getInstance().register(this);
    }

    public void unregisterCallback() {
        ActivityLifecycleDispatcher.getInstance().unregister(this);
    }

    public void pauseAds(Activity activity) {
        pauseAds(AdType.VIDEO, activity);
    }

    public void resumeAds(Activity activity) {
        resumeAds(AdType.VIDEO, activity);
    }

    @Override
    public void log(String tag, String string) {
        // Logs at debug level, whereas the interstitial and custom managers log at info.
        AdLog.debug(tag, string);
    }

    @Override
    public void log(String string) {
        AdLog.debug("VideoManager", string);
    }

    public void setConfig(ArrayList<KeyValueParam<Integer>> config) {
        setConfig(AdType.VIDEO, config);
    }

    public void setListener(AdListener listener) {
        this.listener = listener;

        // When disabled, the listener is kept, but no trackers are attached.
        if (!isEnabled()) {
            return;
        }

        // An exception from getAds or from a controller's config prints a trace, and the remaining
        // controllers get no tracker.
        try {
            ArrayList<BaseAdController> ads = getAds(AdType.VIDEO);
            for (BaseAdController ad : ads) {
                // A new tracker for each controller, holding that controller's adId.
                ad.setTracker(new VideoAdListener(ad.getConfig().adId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only shown, requested and clicked reach the listener. Closed and the load result, including
     * the success flag, are dropped here, so the AdListener never learns a load outcome from this
     * class.
     */
    class VideoAdListener implements AdTracker {

        private String adId;

        public VideoAdListener(String adId) {
            this.adId = adId;
        }

        @Override
        public void onShown(String adCode) {
            if (listener != null) {
                listener.onAdResult(AdType.VIDEO, adCode);
            }
        }

        @Override
        public void onRequested(String adCode) {
            if (listener != null) {
                listener.onAdRequest(AdType.VIDEO, adCode);
            }

        }

        @Override
        public void onClosed(String adCode) {}

        @Override
        public void onClicked(String adCode) {
            if (listener != null) {
                listener.onAdClick(AdType.VIDEO, adCode);
            }

        }

        @Override
        public void onLoadResult(String adCode, boolean success) {

        }
    }

    /**
     * Calls show with isCheck set to false and does not check isEnabled or isReady first.
     */
    public void show(Activity activity, AdActionCallback callback) {
        show(AdType.VIDEO, activity, false, callback);
    }

    @Override
    public void onCreate(Activity activity) {
        // While disabled, no VIDEO controller receives onCreate.
        if (!isEnabled()) {
            return;
        }

        // An exception in one controller ends the loop, so the controllers after it miss this
        // callback.
        try{
            ArrayList<BaseAdController> ads = getAds(AdType.VIDEO);
            for (BaseAdController ad : ads) {
                ad.onCreate(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (!isEnabled()) {
            return;
        }

        try{
            ArrayList<BaseAdController> ads = getAds(AdType.VIDEO);
            for (BaseAdController ad : ads) {
                ad.onStart(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (!isEnabled()) {
            return;
        }

        try{
            ArrayList<BaseAdController> ads = getAds(AdType.VIDEO);
            for (BaseAdController ad : ads) {
                ad.onResume(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause(Activity activity) {
        // Disabled managers skip pausing; this lifecycle pause is separate from pauseAds, which
        // callers invoke themselves.
        if (!isEnabled()) {
            return;
        }

        try{
            ArrayList<BaseAdController> ads = getAds(AdType.VIDEO);
            for (BaseAdController ad : ads) {
                ad.onPause(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (!isEnabled()) {
            return;
        }

        try{
            ArrayList<BaseAdController> ads = getAds(AdType.VIDEO);
            for (BaseAdController ad : ads) {
                ad.onStop(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (!isEnabled()) {
            return;
        }

        try{
            ArrayList<BaseAdController> ads = getAds(AdType.VIDEO);
            for (BaseAdController ad : ads) {
                ad.onRestart(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        // Controllers get onDestroy only while the manager is enabled; if it was disabled after
        // creation, none of them is destroyed through this path.
        if (!isEnabled()) {
            return;
        }

        try{
            ArrayList<BaseAdController> ads = getAds(AdType.VIDEO);
            for (BaseAdController ad : ads) {
                ad.onDestroy(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Activity results go on to the controllers only when the manager is enabled and
        // registered through registerCallback.
        if (!isEnabled()) {
            return;
        }

        try{
            ArrayList<BaseAdController> ads = getAds(AdType.VIDEO);
            for (BaseAdController ad : ads) {
                // Every VIDEO controller receives the same request code, result code and Intent,
                // unchanged.
                ad.onActivityResult(activity, requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
