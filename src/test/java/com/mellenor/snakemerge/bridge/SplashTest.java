/*
 * Checks that showSplash puts a SplashView on AppActivity's window, tells the game it started and
 * ended, and then takes it off. The bridge's messages to the game are watched as lines printed to
 * System.out, so stdout is swapped for a buffer during the run and restored in finally. One
 * snapshot of the buffer is taken right after the show and another after the main looper clock
 * moves 6000 ms, which lets the delayed close run. getSplashTrack must then read "1,2,4".
 */
package com.mellenor.snakemerge.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonParser;
import com.mellenor.snakemerge.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import splash.SplashView;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Captures the is_start value from a printed event.
     */
    private static final Pattern IS_START = Pattern.compile("\"is_start\":(true|false)");

    @Test
    public void showSplashShowsThenClosesAndTracksRequestShownClose() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        SplashView splash;
        List<String> heardAtShow;
        try {
            JSBridgeHandler.showSplash(JsonParser.parseString("{\"pid\":4}").getAsJsonObject());
            ShadowLooper.idleMainLooper();
            splash = findSplash(activity.getWindow().getDecorView());
            // The snapshot at show time must hold just the "true" event. The closing "false" only
            // comes after the delay.
            heardAtShow = isStartEvents(captured.toString());
            ShadowLooper.idleMainLooper(6000, TimeUnit.MILLISECONDS);
        } finally {
            // Restores stdout even when a step throws, so later output does not keep going into
            // the buffer.
            System.setOut(out);
        }

        assertNotNull("the splash is on the activity", splash);
        assertEquals(List.of("true"), heardAtShow);
        assertEquals(List.of("true", "false"), isStartEvents(captured.toString()));
        assertNull("the splash is removed", findSplash(activity.getWindow().getDecorView()));
        assertEquals("1,2,4", JSBridgeHandler.getSplashTrack());
    }

    /** is_start of each event sent to the game with pid 4, in order. */
    private static List<String> isStartEvents(String output) {
        List<String> events = new ArrayList<>();
        // A line counts only if it starts with "evalString:" and names pid 4. m.find() then
        // searches for is_start anywhere in that line.
        for (String line : output.split("\n")) {
            Matcher m = IS_START.matcher(line);
            if (line.startsWith("evalString:") && line.contains("\"pid\":4") && m.find()) {
                events.add(m.group(1));
            }
        }
        return events;
    }

    /**
     * Depth-first search from the decor view. It returns the first SplashView found, or null when
     * the splash has been removed.
     */
    private static SplashView findSplash(View view) {
        if (view instanceof SplashView) {
            return (SplashView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SplashView found = findSplash(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
