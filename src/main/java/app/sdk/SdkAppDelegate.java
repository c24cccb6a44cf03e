/*
 * Application-wide SDK delegate. On app creation it registers itself with SdkRegistry, runs
 * SdkBootstrap.init and then notifies AdController, passing SMApplication's singleton rather than
 * the given application. On destroy it unregisters after the base cleanup.
 */
package app.sdk;

import android.app.Activity;
import android.app.Application;

import ad.manager.AdController;
import app.bootstrap.SdkBootstrap;
import app.platform.SdkDelegate;
import app.registry.SdkRegistry;
import com.mellenor.snakemerge.SMApplication;

public class SdkAppDelegate extends SdkDelegate {

    @Override
    public void onAppCreate(Application application) {
        SdkRegistry.getInstance().register(this);
        SdkBootstrap.init();
        AdController.getInstance().onAppCreate(SMApplication.getInstance());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SdkRegistry.getInstance().unregister(this);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        super.onActivityCreate(activity);
    }
}
