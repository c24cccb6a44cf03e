package app.request;

import androidx.annotation.NonNull;

import app.target.LifecycleListener;
import app.util.CopyUtils;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleListenerSet implements Lifecycle {
  /**
   * Weak keys: a listener that is no longer referenced elsewhere drops out without removeListener.
   * Iteration order is unspecified.
   */
  private final Set<LifecycleListener<?>> listeners =
      Collections.newSetFromMap(new WeakHashMap<LifecycleListener<?>, Boolean>());

  @Override
  public void onDestroy() {
    // Iterating over a copy lets a listener add or remove listeners during its own callback.
    for (LifecycleListener<?> lifecycleListener : CopyUtils.copyOf(listeners)) {
      lifecycleListener.onDestroy();
    }
  }

  @Override
  public void onStart() {
    for (LifecycleListener<?> lifecycleListener : CopyUtils.copyOf(listeners)) {
      lifecycleListener.onStart();
    }
  }

  @Override
  public void onStop() {
    for (LifecycleListener<?> lifecycleListener : CopyUtils.copyOf(listeners)) {
      lifecycleListener.onStop();
    }
  }

  public void clear() {
    listeners.clear();
  }

  @NonNull
  public List<LifecycleListener<?>> getListeners() {
    // Returns a snapshot; changing it does not affect the set.
    return CopyUtils.copyOf(listeners);
  }

  public void addListener(@NonNull LifecycleListener<?> listener) {
    listeners.add(listener);
  }

  public void removeListener(@NonNull LifecycleListener<?> listener) {
    listeners.remove(listener);
  }
}
