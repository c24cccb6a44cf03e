/*
 * Each public method only chooses its number. The private track method builds the event name and
 * sends it, so every event goes through SdkProvider's application delegate. That delegate must be
 * available whenever any of these methods is called.
 */
package sdk;

import android.content.Context;

import app.sdk.SdkProvider;

/**
 * The game's nine TalkingData events (talkingDataEvent 1..9), handed to the application
 * delegate's tracking.
 */
public class TalkingDataTracker {

    public static void trackFirstEvent(Context context) {
        track(1);
    }

    public static void trackSecondEvent(Context context) {
        track(2);
    }

    public static void trackThirdEvent(Context context) {
        track(3);
    }

    public static void trackFourthEvent(Context context) {
        track(4);
    }

    public static void trackFifthEvent(Context context) {
        track(5);
    }

    public static void trackSixthEvent(Context context) {
        track(6);
    }

    public static void trackSeventhEvent(Context context) {
        track(7);
    }

    public static void trackEighthEvent(Context context) {
        track(8);
    }

    public static void trackNinthEvent(Context context) {
        track(9);
    }

    /**
     * The number is appended as decimal text, so track(3) sends "td_event_3".
     */
    private static void track(int event) {
        SdkProvider.getApplicationDelegate().trackEvent("td_event_" + event);
    }
}
