package app.request;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/** A class for tracking, canceling, and restarting in progress, completed, and failed requests. */
public class RequestTracker {
  private static final String TAG = "RequestTracker";
  /**
   * Weak keys: the tracker does not keep a request alive on its own.
   */
  private final Set<Request> requests = Collections.newSetFromMap(new WeakHashMap<Request, Boolean>());
  /**
   * Holds strong references so paused or delayed requests survive garbage collection until they
   * resume or are cleared.
   */
  private final List<Request> pendingRequests = new ArrayList<>();
  private boolean isPaused;

  /**
   * A null request counts as removed and returns true. Only cancelRequest passes true, so
   * recycle() runs only for explicit cancels.
   */
  private boolean removeRequest(@Nullable Request request, boolean isSafeToRecycle) {
    if (request == null) {
      return true;
    }
    boolean isRemoved = requests.remove(request);
    // It's safe to continue if isRemoved is false because we want to ensure the request is removed
    // from both the pending and running sets. It's also possible that the request is in neither set
    // if it clears itself.
    isRemoved = pendingRequests.remove(request) || isRemoved;
    if (isRemoved) {
      // Clearing happens only if the request was tracked, so untracked requests are left alone.
      request.clear();
      if (isSafeToRecycle) {
        request.recycle();
      }
    }
    return isRemoved;
  }

  /** Clears and stops tracking all requests. */
  public void clearRequests() {
    // These requests are cleared but never recycled.
    for (Request request : Util.getSnapshot(requests)) {
      // Iterate over a copy so removing from the set doesn't cause a concurrent modification
      // exception.
      removeRequest(request, false /*isSafeToRecycle*/);
    }
    // Clears leftover pending entries whose requests were already collected from the weak set.
    pendingRequests.clear();
  }

  /** Pauses all in progress requests. */
  public void pauseRequests() {
    isPaused = true;
    for (Request request : Util.getSnapshot(requests)) {
      // Only running requests are parked in pendingRequests; idle ones stay tracked weakly.
      if (request.isRunning()) {
        // Clear the request so it doesn't complete and produce results while paused.
        request.clear();
        pendingRequests.add(request);
      }
    }
  }

  /** Restarts all incomplete requests. */
  public void restartRequests() {
    for (Request request : Util.getSnapshot(requests)) {
      // Cleared or complete requests are skipped, so finished results are not reloaded.
      if (request.isCleared() || request.isComplete()) {
        continue;
      }

      request.clear();
      // While paused, the request is parked instead of started, matching runRequest.
      if (!isPaused) {
        request.begin();
      } else {
        pendingRequests.add(request);
      }
    }
  }

  /** Resumes all requests that are neither complete nor running. */
  public void resumeRequests() {
    isPaused = false;
    for (Request request : Util.getSnapshot(requests)) {
      if (!request.isComplete() && !request.isRunning()) {
        request.begin();
      }
    }
    // Pending references are dropped only after begin() calls, since they kept the requests alive
    // until now.
    pendingRequests.clear();
  }

  /** Starts tracking the given request. */
  public void runRequest(@NonNull Request request) {
    requests.add(request);
    if (!isPaused) {
      request.begin();
    } else {
      // Ensure the request will be paused by retaining a strong reference to the request.
      request.clear();
      if (Log.isLoggable(TAG, Log.VERBOSE)) {
        Log.v(TAG, "Paused, delaying request");
      }
      pendingRequests.add(request);
    }
  }

  /** Stops tracking the given request. */
  public boolean cancelRequest(@Nullable Request request) {
    return removeRequest(request, true /*isSafeToRecycle*/);
  }

  @Override
  public String toString() {
    return super.toString() + "{numRequests=" + requests.size() + ", isPaused=" + isPaused + "}";
  }
}
