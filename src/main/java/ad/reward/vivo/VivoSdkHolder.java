/*
 * Starts the ad SDK once per process and records the result in static flags that all controllers
 * share. init keeps the application in a soft reference and passes the SDK a callback. On success
 * the callback sets initialized; on failure it clears both flags so a later call can try again.
 */
package ad.reward.vivo;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.lang.ref.SoftReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class VivoSdkHolder {

  private static AtomicBoolean initialized = new AtomicBoolean(false);
  private static AtomicBoolean initializing = new AtomicBoolean(false);

  private static SoftReference<Application> applicationRef;

  public static void init(@NonNull Application application, String mediaId, boolean debug) {
    if (isInitialized()) {
      // already initialized
      Log.i("VivoSdkHolder", "sdk Inited");
      return;
    }
    // A call made while an earlier init is still waiting for its callback returns without doing
    // anything.
    if (initializing.get()) {
      return;
    }
    initializing.set(true);
    // Stored before the SDK call so that isInitialized and the reward toast can reach the
    // application later.
    applicationRef = new SoftReference<>(application);
    VAdConfig config = new VAdConfig.Builder().setMediaId(mediaId).setDebug(debug).build();
    VivoAdManager.getInstance().init(application, config, new VInitCallback() {
      @Override
      public void failed(@NonNull VivoAdError adError) {
        Log.i("VivoSdkHolder", "init sdk failed: " + adError.toString());
        initializing.set(false);
        initialized.set(false);
      }

      @Override
      public void suceess() {
        Log.i("VivoSdkHolder", "init sdk success");
        initializing.set(false);
        initialized.set(true);
      }
    });
  }

  public static SoftReference<Application> getApplicationRef() {
    return applicationRef;
  }

  public static boolean isInitialized() {
    // Returns false whenever the soft reference no longer holds the application, even after a
    // successful init.
    return initialized.get() && applicationRef != null && applicationRef.get() != null;
  }
}
