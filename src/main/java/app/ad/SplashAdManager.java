/*
 * Singleton that passes activity lifecycle and activity-result calls on to every SPLASH controller
 * held by AdRegistry. Unlike the other managers, it has no enabled check. onPause does more than
 * the other callbacks: it pauses each controller, then dismisses each one, then calls clear().
 * Each loop runs inside its own try block, so an exception stops that loop at the failing
 * controller but still lets the rest of the method run.
 */
package app.ad;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import app.adevent.AdTracker;
import app.adevent.ErrorListener;
import app.adlifecycle.ActivityResultHandler;
import app.log.AdLog;
import app.ads.AdRegistry;
import app.ads.BaseAdController;

public class SplashAdManager extends AdRegistry implements ErrorListener, ActivityResultHandler {
    /**
     * Set through setListener; no tracker is attached to any controller with it here.
     */
    private AdTracker listener;

    private static class InstanceHolder {
        private static final SplashAdManager INSTANCE = new SplashAdManager();
    }

    public static SplashAdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void log(String tag, String string) {
        AdLog.info(tag, string);
    }

    public void setListener(AdTracker listener) {
        this.listener = listener;
    }

    /**
     * Has its own try block, so a failure in the pause loop does not stop the dismiss pass.
     */
    private void dispatchDismiss(Activity activity) {
        try{
            ArrayList<BaseAdController> ads = getAds(AdType.SPLASH);
            for (BaseAdController ad : ads) {
                ad.onDismiss(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Activity activity) {
        try{
            ArrayList<BaseAdController> ads = getAds(AdType.SPLASH);
            for (BaseAdController ad : ads) {
                ad.onCreate(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(Activity activity) {
        try{
            ArrayList<BaseAdController> ads = getAds(AdType.SPLASH);
            for (BaseAdController ad : ads) {
                ad.onStart(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume(Activity activity) {
        try{
            ArrayList<BaseAdController> ads = getAds(AdType.SPLASH);
            for (BaseAdController ad : ads) {
                ad.onResume(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause(Activity activity) {
        try{
            ArrayList<BaseAdController> ads = getAds(AdType.SPLASH);
            for (BaseAdController ad : ads) {
                ad.onPause(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Order matters: controllers are paused, then dismissed, and clear() runs last, so the
        // dismiss pass still finds the controllers it has to dismiss.
        dispatchDismiss(activity);
        // Runs even when the pause or dismiss loop threw, because both loops catch their own
        // exceptions.
        clear();
    }

    @Override
    public void onStop(Activity activity) {
        try{
            ArrayList<BaseAdController> ads = getAds(AdType.SPLASH);
            for (BaseAdController ad : ads) {
                ad.onStop(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestart(Activity activity) {
        try{
            ArrayList<BaseAdController> ads = getAds(AdType.SPLASH);
            for (BaseAdController ad : ads) {
                ad.onRestart(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        try{
            ArrayList<BaseAdController> ads = getAds(AdType.SPLASH);
            for (BaseAdController ad : ads) {
                ad.onDestroy(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        try{
            ArrayList<BaseAdController> ads = getAds(AdType.SPLASH);
            for (BaseAdController ad : ads) {
                ad.onActivityResult(activity, requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
