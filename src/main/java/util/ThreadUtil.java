package util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the app's main (UI) thread: the game calls the bridge on its GL thread, and the work
 * it hands over builds views, dialogs and Handlers.
 */
public class ThreadUtil {

    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
