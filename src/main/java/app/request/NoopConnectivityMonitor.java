package app.request;

import com.bumptech.glide.manager.ConnectivityMonitor;

/** A monitor that does nothing: handed out when ACCESS_NETWORK_STATE is not granted. */
final class NoopConnectivityMonitor implements ConnectivityMonitor {
  @Override
  public void onStart() {
    // Do nothing.
  }

  @Override
  public void onStop() {
    // Do nothing.
  }

  @Override
  public void onDestroy() {
    // Do nothing.
  }
}
