/*
 * Robolectric tests for the monitor DefaultConnectivityMonitorFactory builds. With
 * ACCESS_NETWORK_STATE granted, it reports changes of connected state, between onStart and onStop,
 * to the listener changes::add. Without the permission the factory returns a
 * NoopConnectivityMonitor.
 */
package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.bumptech.glide.manager.ConnectivityMonitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DefaultConnectivityMonitorFactoryTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final List<Boolean> changes = new ArrayList<>();

  private ConnectivityMonitor build() {
    return new DefaultConnectivityMonitorFactory().build(app, changes::add);
  }

  /**
   * Sets the shadow's active network to connected or disconnected wifi and sends
   * CONNECTIVITY_ACTION. It then idles the main looper so the receiver has run before the method
   * returns.
   */
  @SuppressWarnings("deprecation")
  private void setConnected(boolean connected) {
    ConnectivityManager manager =
        (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, connected));
    app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * The disconnect before onStart is not recorded. The first connect records true, the repeated
   * connect is no change and adds nothing, and the disconnect records false. The connect after
   * onStop is missed, leaving [true, false].
   */
  @Test
  public void grantedMonitorReportsChangesBetweenStartAndStop() {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    ConnectivityMonitor monitor = build();
    setConnected(false);
    monitor.onStart();
    setConnected(true);
    setConnected(true);
    setConnected(false);
    monitor.onStop();
    setConnected(true);
    assertEquals(Arrays.asList(true, false), changes);
  }

  /**
   * No permission is granted here, so build returns the no-op monitor and even a started monitor
   * records nothing.
   */
  @Test
  public void withoutPermissionTheMonitorDoesNothing() {
    ConnectivityMonitor monitor = build();
    assertTrue(monitor instanceof NoopConnectivityMonitor);
    monitor.onStart();
    setConnected(false);
    assertTrue(changes.isEmpty());
  }
}
