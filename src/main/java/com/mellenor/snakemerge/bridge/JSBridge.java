package com.mellenor.snakemerge.bridge;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * The game's entry to the Java side, and its way back: the JS calls callNative by reflection,
 * the Java side sends JSON events with callCocosEvent.
 */
public class JSBridge {

    /**
     * Calls the JSBridgeHandler method of that name that takes the JSON object or nothing.
     *
     * @return its String answer, "" for void
     */
    public static String callNative(String method, String json) {
        try {
            for (Method m : JSBridgeHandler.class.getMethods()) {
                if (!m.getName().equals(method) || !Modifier.isStatic(m.getModifiers())) {
                    continue;
                }
                Class<?>[] types = m.getParameterTypes();
                Object answer;
                if (types.length == 0) {
                    answer = m.invoke(null);
                } else if (types.length == 1 && types[0] == JsonObject.class) {
                    answer = m.invoke(null, json == null || json.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject());
                } else {
                    continue;
                }
                return answer instanceof String ? (String) answer : "";
            }
            Log.w("JSBridge", "no method " + method);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Hands a JSON event to the game, on its GL thread.
     */
    public static void callCocosEvent(final String json) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("JSBridge.onNativeEvent(" + json + ")");
            }
        });
    }
}
