/*
 * Passes lifecycle events on to a set of request targets that it holds only weakly. The set is
 * backed by a WeakHashMap, so a target that nothing else references drops out without
 * removeListener being called. Adding the same target twice keeps one entry.
 */
package app.request;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleListenerSet implements LifecycleListener {
  private final Set<Target<?>> listeners =
      Collections.newSetFromMap(new WeakHashMap<Target<?>, Boolean>());

  @Override
  public void onDestroy() {
    // Loops over a snapshot copy so that a target adding or removing listeners inside its callback
    // doesn't disturb the loop.
    for (Target<?> lifecycleListener : Util.getSnapshot(listeners)) {
      lifecycleListener.onDestroy();
    }
  }

  @Override
  public void onStart() {
    for (Target<?> lifecycleListener : Util.getSnapshot(listeners)) {
      lifecycleListener.onStart();
    }
  }

  @Override
  public void onStop() {
    for (Target<?> lifecycleListener : Util.getSnapshot(listeners)) {
      lifecycleListener.onStop();
    }
  }

  public void clear() {
    listeners.clear();
  }

  @NonNull
  public List<Target<?>> getListeners() {
    return Util.getSnapshot(listeners);
  }

  public void addListener(@NonNull Target<?> listener) {
    listeners.add(listener);
  }

  public void removeListener(@NonNull Target<?> listener) {
    listeners.remove(listener);
  }
}
