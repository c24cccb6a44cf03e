/*
 * Provides static entry points for the interstitial, rewarded video and splash ads. AdController
 * calls the package-private init and destroy methods to resume and pause the two ad managers. Each
 * show method first stores a one-shot result callback in AdCallbackDispatcher and then asks its
 * manager to show the ad. A close or failure from the manager clears that callback again.
 * showAfterSplash adds a splash view and turns its events into tracking codes and a single onClose
 * for the caller.
 */
package ad.manager;

import android.app.Activity;
import android.util.Log;

import com.mellenor.snakemerge.advertise.ADInject;
import com.mellenor.snakemerge.bridge.JSBridgeHandler;
import com.mellenor.snakemerge.bridge.handler.ADHandler;

import org.cocos2dx.lib.Cocos2dxActivity;

import app.ad.InterstitialAdManager;
import app.ad.VideoAdManager;

import app.ads.AdRegistry;

import sdk.ResultCallback;

import tools.DebugLog;
import tools.TaskUtils;

import listener.AdActionCallback;
import listener.AdListener;

import splash.SplashView;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdHelper {
    /**
     * This is paired with destroyInterstitial, which pauses the same manager with the activity.
     */
    static void initInterstitial(Activity context) {
        DebugLog.log("ADHelper", "init Interstitial");
        InterstitialAdManager.getInstance().onResume(context);
    }

    static void initVideo(final Activity context) {
        DebugLog.log("ADHelper", "init video");
        // The callback is registered before onResume. destroyVideo reverses this by unregistering
        // it first and then pausing.
        VideoAdManager.getInstance().registerCallback();
        VideoAdManager.getInstance().onResume(context);
    }

    static void destroyInterstitial(Activity context) {
        DebugLog.log("ADHelper", "destroy Interstitial");
        InterstitialAdManager.getInstance().onPause(context);
    }

    static void destroyVideo(Activity context) {
        DebugLog.log("ADHelper", "destroy video");
        VideoAdManager.getInstance().unregisterCallback();
        VideoAdManager.getInstance().onPause(context);
    }

    /**
     * Asks the manager to preload, then returns the readiness it reports right after that request.
     */
    public static boolean checkInterstitial(final Activity context) {
        DebugLog.log("ADHelper", "check Interstitial");
        InterstitialAdManager.getInstance().preload(context);
        return InterstitialAdManager.getInstance().isReady(context);
    }

    public static void showInterstitial(Activity context, final AdActionCallback callback) {
        DebugLog.log("ADHelper", "show Interstitial");
        // For interstitials, the caller's onClose comes from the dispatcher's ad result. The
        // manager's own onClose only clears this slot, so a close without a result gives the
        // caller no close signal.
        AdCallbackDispatcher.getInstance().setInterstitialCallback(new ResultCallback<String>() {
            @Override
            public void onResult(String param) {
                if (callback != null) callback.onClose(param);
            }
        });
        InterstitialAdManager.getInstance().showIfReady(context, new AdActionCallback() {
            @Override
            public void onShow(String pos) {
                super.onShow(pos);
                if (callback != null) callback.onShow(pos);
            }

            @Override
            public void onClose(final String pos) {
                AdCallbackDispatcher.getInstance().clearInterstitialCallback();
            }

            @Override
            public void onFail(final String pos, final String errorInfo) {
                AdCallbackDispatcher.getInstance().clearInterstitialCallback();
                // The caller always receives the fixed text "Play failed"; the manager's errorInfo
                // is not passed on.
                if (callback != null) callback.onFail(pos, "Play failed");
            }
        });
    }

    public static boolean checkVideo(final Activity context) {
        DebugLog.log("ADHelper", "check video");
        VideoAdManager.getInstance().preload(context);
        return VideoAdManager.getInstance().isReady(context);
    }

    public static void showVideo(Activity context, final AdActionCallback callback) {
        DebugLog.log("ADHelper", "show video");
        // For video, the dispatcher's result is passed to the caller as onShow(param), not as
        // onClose.
        AdCallbackDispatcher.getInstance().setVideoCallback(new ResultCallback<String>() {
            @Override
            public void onResult(final String param) {
                if (callback != null) callback.onShow(param);
            }
        });
        VideoAdManager.getInstance().show(context, new AdActionCallback() {
            @Override
            public void onFail(final String pos, final String errorInfo) {
                Log.e("HuaweiRewardVideo", "ADHelper :: onFail, " + pos + ", " + errorInfo);
                AdCallbackDispatcher.getInstance().clearVideoCallback();
                // An empty errorInfo is replaced, so "" becomes "Play failed", while "no fill"
                // would be passed through unchanged.
                if (callback != null) callback.onFail(pos, errorInfo.length() > 0 ? errorInfo : "Play failed");
            }

            @Override
            public void onClose(final String pos) {
                // The pending result callback is cleared before the caller hears about the close.
                AdCallbackDispatcher.getInstance().clearVideoCallback();
                if (callback != null) callback.onClose(pos);
            }
        });
    }

    public static void showSplash(SplashView adSplashView, long expireTime, AdListener adListener, SplashView.NextListener nextListener) {
        DebugLog.log("ADHelper", "show splash");
        ADInject.showSplash(adSplashView, expireTime, adListener, nextListener);
    }

    public static void showAfterSplash(final Activity activity, final AdActionCallback callback) {
        Log.i("ADHelper", "showAfterSplash");
        // The view is attached only when the activity is a Cocos2dxActivity; otherwise it is
        // created but not added.
        final SplashView adSplashView = new SplashView(activity);
        if (activity instanceof Cocos2dxActivity) {
            ((Cocos2dxActivity) activity).addView(adSplashView);
        }
        // The splash expire time is 5000 ms. The caller gets onClose once, from the first of
        // close, doNext or timeout.
        final AtomicBoolean closed = new AtomicBoolean();
        showSplash(adSplashView, 5000, new AdListener() {
            @Override
            public void onAdClick(AdRegistry.AdType adType, String s) {
                DebugLog.log("SplashTag", "点击 ");
                // Each splash event sends the same code to both trackSplash and saveSplashData: 1
                // on request, 2 on result, 3 on click and 4 on close.
                JSBridgeHandler.trackSplash(3);
                ADHandler.saveSplashData(3);
            }

            @Override
            public void onAdClose(AdRegistry.AdType adType, String s) {
                DebugLog.log("SplashTag", "关闭 ");

                JSBridgeHandler.trackSplash(4);
                ADHandler.saveSplashData(4);
                // getAndSet(true) returns the previous value. If onNext has already fired, it
                // returned false and set the flag, so this close still tracks code 4 but skips the
                // callback.
                if (callback != null && !closed.getAndSet(true))
                    callback.onClose("onClose");
            }

            @Override
            public void onAdRequest(AdRegistry.AdType adType, String s) {
                DebugLog.log("SplashTag", "请求 ");
                JSBridgeHandler.trackSplash(1);
                ADHandler.saveSplashData(1);

            }

            @Override
            public void onAdResult(AdRegistry.AdType adType, String s) {
                DebugLog.log("SplashTag", "展示 ");
                JSBridgeHandler.trackSplash(2);
                ADHandler.saveSplashData(2);

                // 5 seconds after the splash shows, onClose("timeout") is posted unless the splash
                // has closed by then.
                TaskUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null && !closed.getAndSet(true))
                            callback.onClose("timeout");
                    }
                }, 5000);

                // onShow fires on every ad result, right after the timeout task is posted.
                if (callback != null)
                    callback.onShow(s);
            }
        }, new SplashView.NextListener() {
            @Override
            public void onNext() {
                // The same flag guards this path, so "doNext" reaches the caller only if neither a
                // close nor the timeout came first.
                if (callback != null && !closed.getAndSet(true))
                    callback.onClose("doNext");
            }
        });
    }
}
