/*
 * Builds the connectivity monitor handed to Glide. When the app holds ACCESS_NETWORK_STATE, it
 * returns a NetworkConnectivityMonitor that reports changes to the listener; otherwise it returns
 * a NoopConnectivityMonitor. Callers get a monitor either way, but without the permission they
 * receive no connectivity events.
 */
package app.request;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.manager.ConnectivityMonitorFactory;

public class DefaultConnectivityMonitorFactory implements ConnectivityMonitorFactory {
  private static final String TAG = "ConnectivityMonitor";

  @NonNull
  @Override
  public ConnectivityMonitor build(
      @NonNull Context context, @NonNull ConnectivityMonitor.ConnectivityListener listener) {
    // The permission is checked on every build call, so a permission granted later applies to
    // monitors built after that.
    boolean isConnectedPermissionGranted =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)
                == PackageManager.PERMISSION_GRANTED;
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(
          TAG,
          isConnectedPermissionGranted
              ? "ACCESS_NETWORK_STATE permission granted, registering connectivity monitor"
              : "ACCESS_NETWORK_STATE permission missing, cannot register connectivity monitor");
    }
    return isConnectedPermissionGranted
        ? new NetworkConnectivityMonitor(context, listener)
        : new NoopConnectivityMonitor();
  }
}
