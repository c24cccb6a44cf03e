/*
 * Receives each activity lifecycle step, from create through destroy, with the activity it
 * concerns.
 */
package app.adlifecycle;

import android.app.Activity;

public interface ActivityLifecycle {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);
}
