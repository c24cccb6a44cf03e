/*
 * Robolectric tests for RequestTracker's pause, restart, resume, cancel and clear rules, and for
 * LifecycleListenerSet reaching every target. TestRequest stands in for a Glide Request using
 * plain flags the test sets. pendingRequests is read by reflection to see which requests are
 * parked.
 */
package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** RequestTracker, and LifecycleListenerSet beside it. */
@RunWith(RobolectricTestRunner.class)
public class RequestTrackerTest {

  /** Like Glide's requests: begin starts it, clear stops and clears it. */
  static final class TestRequest implements Request {
    /**
     * Only the test sets complete, and begin leaves it as it is, so a completed request stays
     * complete.
     */
    boolean running, cleared, complete;
    /**
     * begins counts begin calls and recycles counts recycle calls; the assertions compare both.
     */
    int begins, recycles;

    public void begin() { begins++; running = true; cleared = false; }
    public void clear() { running = false; cleared = true; }
    public boolean isRunning() { return running; }
    public boolean isComplete() { return complete; }
    public boolean isResourceSet() { return complete; }
    public boolean isCleared() { return cleared; }
    public boolean isFailed() { return false; }
    public void recycle() { recycles++; }
    /**
     * Equivalence is identity only, so two distinct requests are never equivalent.
     */
    public boolean isEquivalentTo(Request other) { return other == this; }
  }

  /** Records its callbacks; given a set, it leaves that set when it is stopped. */
  static final class RecordingTarget extends CustomTarget<Object> {
    final StringBuilder calls = new StringBuilder();
    /**
     * When set, onStop removes this target from that set while the set is still delivering stop.
     */
    LifecycleListenerSet leaveOnStop;

    public void onStart() { calls.append("start "); }
    public void onDestroy() { calls.append("destroy "); }
    public void onStop() {
      calls.append("stop ");
      if (leaveOnStop != null) leaveOnStop.removeListener(this);
    }
    public void onResourceReady(Object resource, Transition<? super Object> transition) {}
    public void onLoadCleared(Drawable placeholder) {}
  }

  private final RequestTracker tracker = new RequestTracker();

  private TestRequest run() {
    TestRequest request = new TestRequest();
    tracker.runRequest(request);
    return request;
  }

  /**
   * Reads the tracker's private pendingRequests list, where paused or stopped requests are parked.
   */
  private List<Request> parked() {
    return ReflectionHelpers.getField(tracker, "pendingRequests");
  }

  @Test
  public void pauseParksRunningRequestsAndResumeOrRestartBeginsIncompleteOnes() {
    TestRequest running = run();
    TestRequest idle = run();
    TestRequest done = run();
    idle.running = done.running = false;
    done.complete = true;

    // Only running is cleared and parked. idle and done, which are not running, stay untouched.
    tracker.pauseRequests();
    assertTrue(running.cleared);
    assertFalse(idle.cleared);
    assertEquals(Arrays.asList(running), parked());
    // A request run while paused is not begun: late stays at 0 begins.
    TestRequest late = run();
    // While still paused, restart clears the incomplete requests (late and idle) and parks them
    // without beginning any. done is complete and left alone.
    tracker.restartRequests();
    assertTrue(late.cleared && idle.cleared);
    assertEquals("1 1 1 0", running.begins + " " + idle.begins + " " + done.begins + " " + late.begins);
    assertEquals(Arrays.asList(running, late, idle), parked());

    // Resume begins every parked request, which gives 2 2 1 1, and empties the list.
    tracker.resumeRequests();
    assertEquals("2 2 1 1", running.begins + " " + idle.begins + " " + done.begins + " " + late.begins);
    assertTrue(parked().isEmpty());
    // Restart while running begins incomplete requests again (running reaches 3) and skips done.
    tracker.restartRequests();
    assertEquals("3 1", running.begins + " " + done.begins);
  }

  @Test
  public void cancelClearsAndRecyclesWhileClearOnlyClears() {
    TestRequest cancelled = run();
    TestRequest other = run();
    // The first cancel clears and recycles a tracked request and returns true. The second returns
    // false because the request is no longer tracked.
    assertTrue(tracker.cancelRequest(cancelled));
    assertFalse(tracker.cancelRequest(cancelled));
    // A null request counts as cancelled.
    assertTrue(tracker.cancelRequest(null));
    assertTrue(cancelled.cleared);
    assertEquals(1, cancelled.recycles);

    // clearRequests clears without recycling and drops other from tracking, so a later cancel
    // returns false.
    tracker.clearRequests();
    assertTrue(other.cleared);
    assertEquals(0, other.recycles);
    assertFalse(tracker.cancelRequest(other));
  }

  /**
   * leaver removes itself during stop, yet last still gets stop, so removal during a pass skips no
   * later target. leaver then misses destroy, and the set keeps two listeners.
   */
  @Test
  public void lifecycleReachesEveryTargetEvenWhenOneRemovesItself() {
    LifecycleListenerSet set = new LifecycleListenerSet();
    RecordingTarget first = new RecordingTarget();
    RecordingTarget leaver = new RecordingTarget();
    RecordingTarget last = new RecordingTarget();
    leaver.leaveOnStop = set;
    set.addListener(first);
    set.addListener(leaver);
    set.addListener(last);

    set.onStart();
    set.onStop();
    set.onDestroy();
    assertEquals("start stop ", leaver.calls.toString());
    assertEquals("start stop destroy ", first.calls.toString());
    assertEquals("start stop destroy ", last.calls.toString());
    assertEquals(2, set.getListeners().size());
  }
}
