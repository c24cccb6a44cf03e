/*
 * Routes ad results from the ad SDK to one pending callback per ad type. init registers the
 * singleton as the AdListener handed to AdInitializer. AdHelper stores a callback here before it
 * shows a video or interstitial ad, and onAdResult passes the result string to that callback once
 * and then drops it. Click, request and close events are accepted but do nothing.
 */
package ad.manager;

import android.app.Application;

import com.mellenor.snakemerge.advertise.entity.ADParamConfig;

import app.ads.AdRegistry;

import sdk.ResultCallback;

import listener.AdListener;

public class AdCallbackDispatcher implements AdListener {

    private ResultCallback<String> videoCallback;
    private ResultCallback<String> interstitialCallback;

    public static AdCallbackDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Application application, ADParamConfig paramConfig) {
        // Passes this instance as the listener and null as the finish hook, so no completion
        // signal comes back from this call.
        AdInitializer.init(application, this, paramConfig, null);
    }

    public void setInterstitialCallback(ResultCallback<String> interstitialCallback) {
        this.interstitialCallback = interstitialCallback;
    }

    public void setVideoCallback(ResultCallback<String> videoCallback) {
        this.videoCallback = videoCallback;
    }

    public void clearInterstitialCallback() {
        interstitialCallback = null;
    }

    public void clearVideoCallback() {
        videoCallback = null;
    }

    @Override
    public void onAdClick(AdRegistry.AdType adType, String ad) {
    }

    @Override
    public void onAdRequest(AdRegistry.AdType adType, String ad) {
    }

    @Override
    public void onAdResult(AdRegistry.AdType adType, String ad) {
        // Only VIDEO and INTERSTITIAL results are routed; other types are ignored. The slot is
        // cleared even when no callback was set, so a second result for the same show reaches
        // nobody.
        if (adType == AdRegistry.AdType.VIDEO) {
            if (null != videoCallback) videoCallback.onResult(ad);
            videoCallback = null;
        } else if (adType == AdRegistry.AdType.INTERSTITIAL) {
            if (null != interstitialCallback) interstitialCallback.onResult(ad);
            interstitialCallback = null;
        }
    }

    @Override
    public void onAdClose(AdRegistry.AdType adType, String ad) {
    }

    /**
     * The holder class builds the singleton the first time getInstance runs, and JVM class
     * initialization creates it only once.
     */
    private static class InstanceHolder {
        private static final AdCallbackDispatcher INSTANCE = new AdCallbackDispatcher();
    }
}
