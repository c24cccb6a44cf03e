/*
 * Boots the game through GameHost and checks the bridge's plain answers, the area switch and the
 * back key, each sent as a line through GameHost.step.
 */
package com.mellenor.snakemerge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.mellenor.snakemerge.bridge.JSBridgeHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game starts and the bridge answers it, as the host stand-in drives it. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * step prints the answer last as "< answer"; this takes the text after the last such marker,
     * so "> getVersionCode\n< 88\n" gives "88", with trim removing the line break.
     */
    static String answer(String line) throws Exception {
        String out = GameHost.step(line);
        return out.substring(out.lastIndexOf("\n< ") + 3).trim();
    }

    @Test
    public void gameStartsAnswersTheBridgeAndExitsOnBack() throws Exception {
        AppActivity activity = GameHost.start();
        assertEquals("1.6.31", answer("getVersionName"));
        assertEquals("88", answer("getVersionCode"));
        assertEquals("vivo", answer("getMarket {}"));
        assertEquals("{\"video\":true,\"interstitial\":true}", answer("getAdSwitch"));
        assertEquals("0", answer("isDebug"));
        assertEquals(Build.VERSION.RELEASE, answer("GetSystemVersion"));
        answer("setIsChinaArea {\"area\":\"Japan\"}");
        assertFalse(JSBridgeHandler.isChinaArea);
        answer("setIsChinaArea {\"area\":\"China\"}");
        assertTrue(JSBridgeHandler.isChinaArea);
        // No ANDROID_ID is put in this test, so the device id answer is empty; GameHost.run and
        // PlatformTest put one first.
        assertEquals("", answer("getDeviceId"));

        // back is one of step's local commands, answered with "finishing" once the activity is
        // finishing.
        assertEquals("finishing", answer("back"));
        assertTrue(activity.isFinishing());
    }
}
