/*
 * Fans each activity callback out to every registered ActivityResultHandler by looping over the
 * list in order. The dispatcher holds no activity of its own: each method acts only when the
 * activity's matching callback calls it. Handlers join and leave through register and unregister.
 */
package lifecycle;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import app.adlifecycle.ActivityResultHandler;

/**
 * A singleton that hands the activity's lifecycle events, in registration order, to the registered
 * handlers. Activity results go on only while ResultSettings is enabled.
 */
public class ActivityLifecycleDispatcher {
    /**
     * A plain ArrayList with no locking, so register, unregister and dispatch must all run on one
     * thread. Registering a handler twice makes it get each event twice, and unregister removes
     * one copy. A handler must not register or unregister from inside a callback, because the
     * for-each iterator would then throw ConcurrentModificationException.
     */
    private final ArrayList<ActivityResultHandler> handlers = new ArrayList<>();

    /**
     * The JVM initialises this nested class, and so creates INSTANCE, only once and only on the
     * first getInstance call.
     */
    private static class InstanceHolder {
        private static final ActivityLifecycleDispatcher INSTANCE = new ActivityLifecycleDispatcher();
    }

    public static ActivityLifecycleDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void register(ActivityResultHandler handler) {
        handlers.add(handler);
    }

    public void unregister(ActivityResultHandler handler) {
        handlers.remove(handler);
    }

    public void onCreate(Activity activity) {
        for (ActivityResultHandler handler : handlers) {
            handler.onCreate(activity);
        }
    }

    public void onStart(Activity activity) {
        for (ActivityResultHandler handler : handlers) {
            handler.onStart(activity);
        }
    }

    public void onResume(Activity activity) {
        for (ActivityResultHandler handler : handlers) {
            handler.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        for (ActivityResultHandler handler : handlers) {
            handler.onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        for (ActivityResultHandler handler : handlers) {
            handler.onStop(activity);
        }
    }

    public void onRestart(Activity activity) {
        for (ActivityResultHandler handler : handlers) {
            handler.onRestart(activity);
        }
    }

    public void onDestroy(Activity activity) {
        for (ActivityResultHandler handler : handlers) {
            handler.onDestroy(activity);
        }
    }

    /**
     * The flag is read on every call, so results that arrive before
     * ResultSettings.setEnabled(true) are dropped, not queued.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (!ResultSettings.isEnabled()) {
            return;
        }
        for (ActivityResultHandler handler : handlers) {
            handler.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
