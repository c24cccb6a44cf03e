package com.mellenor.snakemerge;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mellenor.snakemerge.bridge.JSBridgeHandler;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.*;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ads.AdRegistry;
import app.ads.BaseAdController;

/** Drives the ads as the game does: bridge calls, the main looper, and what the game hears. */
class AdKit {
    static JsonObject json(String s) {
        return JsonParser.parseString(s).getAsJsonObject();
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** The game activity, with initADConfig(initJson) run (the first call in a JVM starts the ads). */
    static ActivityController<AppActivity> start(String initJson) {
        ActivityController<AppActivity> activity = Robolectric.buildActivity(AppActivity.class).setup();
        JSBridgeHandler.initADConfig(json(initJson));
        idle(0);
        return activity;
    }

    /** Runs the call, lets ms pass, and answers the evalString lines the game heard meanwhile. */
    static String heard(Runnable call, long ms) {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            call.run();
            idle(ms);
        } finally {
            System.setOut(out);
        }
        StringBuilder events = new StringBuilder();
        for (String line : captured.toString().split("\n")) {
            if (line.startsWith("evalString:")) events.append(line).append('\n');
        }
        return events.toString();
    }

    static List<String> aliases(AdRegistry manager, AdRegistry.AdType type) throws Exception {
        List<String> aliases = new ArrayList<>();
        for (BaseAdController ad : manager.getAds(type)) aliases.add(ad.getConfig().alias);
        return aliases;
    }
}
