/*
 * Watches connectivity for Glide. onStart records the current state and registers a broadcast
 * receiver, and onStop unregisters it. Between the two, each broadcast recomputes the state and
 * tells the listener only when it flips. isRegistered makes repeated starts or stops do nothing,
 * so the receiver is never registered twice or unregistered while not registered, which Android
 * rejects with an exception.
 */
package app.request;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.ConnectivityMonitor;

/**
 * Follows connectivity broadcasts between onStart and onStop and tells the listener when
 * connectivity changes. Needs ACCESS_NETWORK_STATE (see DefaultConnectivityMonitorFactory).
 */
@SuppressWarnings("deprecation")
final class NetworkConnectivityMonitor implements ConnectivityMonitor {
  private final Context context;
  private final ConnectivityListener listener;
  private boolean isConnected;
  private boolean isRegistered;

  private final BroadcastReceiver connectivityReceiver =
      new BroadcastReceiver() {
        @Override
        public void onReceive(@NonNull Context context, Intent intent) {
          // Broadcasts can repeat a state. Comparing with the previous value means, for example,
          // that two connected broadcasts in a row fire no second change.
          boolean wasConnected = isConnected;
          isConnected = isConnected(context);
          if (wasConnected != isConnected) {
            listener.onConnectivityChanged(isConnected);
          }
        }
      };

  NetworkConnectivityMonitor(@NonNull Context context, @NonNull ConnectivityListener listener) {
    // The application context outlives any activity, so the receiver registration does not keep an
    // activity alive.
    this.context = context.getApplicationContext();
    this.listener = listener;
  }

  @Override
  public void onStart() {
    if (isRegistered) {
      return;
    }
    isConnected = isConnected(context);
    context.registerReceiver(
        connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    isRegistered = true;
  }

  @Override
  public void onStop() {
    // A lifecycle may stop a listener it never started.
    if (!isRegistered) {
      return;
    }
    context.unregisterReceiver(connectivityReceiver);
    isRegistered = false;
  }

  @Override
  public void onDestroy() {
    // Nothing to release: onStop has unregistered the receiver.
  }

  private static boolean isConnected(@NonNull Context context) {
    ConnectivityManager connectivityManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    // No active network gives null, which counts as disconnected.
    return networkInfo != null && networkInfo.isConnected();
  }
}
