package app.platform;

import android.app.Application;
import android.util.Log;

/**
 * Base of the application-level delegate: SDK init, channel and account hooks, and the tracking
 * the game reports (logged; no tracking SDK on this store).
 */
public abstract class SdkApplicationDelegate {
    private static final String TAG = "SdkApplicationDelegate";

    public abstract void onAppCreate(Application application);

    public abstract void delayInitSdk(Application application);

    public abstract String getChannel();

    public abstract void onAccountChanged(String account);

    public abstract void onServerChanged(String roleServer);

    public void onPause() {
    }

    public void onResume() {
    }

    /** Runs the delayed SDK init (after the permission answer). */
    public void init(Application application) {
        delayInitSdk(application);
    }

    public String getTDID() {
        return "";
    }

    public void trackLogin(String uid) {
        Log.i(TAG, "trackLogin: " + uid);
    }

    public void trackRegister(String uid) {
        Log.i(TAG, "trackRegister: " + uid);
    }

    public void trackEvent(String event) {
        Log.i(TAG, "trackEvent: " + event);
    }
}
