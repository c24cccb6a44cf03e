/*
 * Extends the lifecycle hooks with activity results and their request codes.
 */
package app.adlifecycle;

import android.app.Activity;
import android.content.Intent;

public interface ActivityResultHandler extends ActivityLifecycle {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
