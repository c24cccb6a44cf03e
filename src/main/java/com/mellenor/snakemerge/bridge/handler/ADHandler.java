package com.mellenor.snakemerge.bridge.handler;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ADHandler {

    /**
     * Splash codes in the order they came: 1 request, 2 shown, 3 click, 4 close. Saved on the main
     * thread, read by the game on its own thread.
     */
    private static final List<Integer> splashTrack = new ArrayList<>();

    public static synchronized void saveSplashData(int code) {
        splashTrack.add(code);
    }

    /**
     * The codes joined by commas, e.g. "1,2,4".
     */
    public static synchronized String getSplashTrack() {
        return TextUtils.join(",", splashTrack);
    }

    /**
     * The vivo video needs a new load after each show.
     */
    public static boolean needLoadVideoWhenShow() {
        return true;
    }
}
