/*
 * Bridges the host SDK's activity lifecycle to the ad layer. A single shared instance registers
 * itself in SdkRegistry when the app is created. It then forwards each lifecycle call to
 * ActivityLifecycleDispatcher, passing the activity the base class holds. initAds sets up the
 * result dispatcher and then the interstitial and video managers. onDestroy undoes that work and
 * unregisters the instance.
 */
package ad.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.mellenor.snakemerge.SMApplication;
import com.mellenor.snakemerge.advertise.entity.ADParamConfig;

import app.platform.SdkDelegate;

import app.registry.SdkRegistry;

import lifecycle.ActivityLifecycleDispatcher;
import lifecycle.ResultSettings;

public class AdController extends SdkDelegate {
    private boolean initialized = false;

    public static AdController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final AdController INSTANCE = new AdController();
    }

    @Override
    public void onActivityCreate(Activity ctx) {
        super.onActivityCreate(ctx);
        // The dispatcher receives getActivity() rather than ctx, so it sees the activity the base
        // class holds after super.onActivityCreate has run.
        ActivityLifecycleDispatcher.getInstance().onCreate(getActivity());
    }

    @Override
    public void onAppCreate(Application context) {
        // This is paired with the unregister call in onDestroy, so the registry does not keep this
        // instance after the activity is destroyed.
        SdkRegistry.getInstance().register(this);
        ResultSettings.setEnabled(true);
    }

    /**
     * A later call is a no-op until onDestroy resets the flag. The dispatcher is initialized
     * before the ad managers resume, so its listener is already in place when they start. It is
     * given the SMApplication instance, not the activity passed in.
     */
    public void initAds(Activity context, final ADParamConfig paramConfig) {
        if (initialized) return;
        AdCallbackDispatcher.getInstance().init(SMApplication.getInstance(), paramConfig);
        AdHelper.initInterstitial(context);
        AdHelper.initVideo(context);
        initialized = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityLifecycleDispatcher.getInstance().onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // initialized is reset, so initAds starts the ads again for the next activity.
        initialized = false;
        // The steps run in this order: the lifecycle dispatcher is told first, then the
        // registration is removed, and last both ad managers are paused with the same activity.
        ActivityLifecycleDispatcher.getInstance().onDestroy(getActivity());
        SdkRegistry.getInstance().unregister(this);
        AdHelper.destroyInterstitial(getActivity());
        AdHelper.destroyVideo(getActivity());
    }

    @Override
    public void onPause() {
        ActivityLifecycleDispatcher.getInstance().onPause(getActivity());
    }

    @Override
    public void onRestart() {
        ActivityLifecycleDispatcher.getInstance().onRestart(getActivity());
    }

    @Override
    public void onResume() {
        ActivityLifecycleDispatcher.getInstance().onResume(getActivity());
    }

    @Override
    public void onStart() {
        ActivityLifecycleDispatcher.getInstance().onStart(getActivity());
    }

    @Override
    public void onStop() {
        ActivityLifecycleDispatcher.getInstance().onStop(getActivity());
    }
}
