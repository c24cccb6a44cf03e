/*
 * Checks that an ad_config with intertitial_grade reshapes the interstitial list while the video
 * list keeps its local entries. It also checks that the graded native interstitial opens in a
 * dialog with its title, description, button text and icon, and reloads once closed. Each test
 * boots the activity through AdKit.start, which runs initADConfig and idles the main looper, so
 * the grades are in place before any bridge call.
 */
package com.mellenor.snakemerge;

import static com.mellenor.snakemerge.AdKit.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellenor.snakemerge.bridge.JSBridgeHandler;
import com.wepie.libvivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.ad.InterstitialAdManager;
import app.ad.VideoAdManager;
import app.ads.AdRegistry.AdType;

/** The ad jobs with the game's ad_config: its grades replace the interstitial list. */
@RunWith(RobolectricTestRunner.class)
public class AdGradesJobTest {
    /**
     * Grades 0 and 4 for the two interstitial aliases; the first test expects the alias graded 0
     * to drop out of the list and the one graded 4 to stay.
     */
    private static final String GRADES = "{\"ad_config\":{\"intertitial_grade\":{\"vivo_interstitial\":0,\"vivo_native\":4}}}";

    @Test
    public void initAdConfigGradesReplaceTheInterstitialList() throws Exception {
        start(GRADES);
        assertEquals(List.of("vivo_native"), aliases(InterstitialAdManager.getInstance(), AdType.INTERSTITIAL));
        assertEquals(List.of("vivo_video"), aliases(VideoAdManager.getInstance(), AdType.VIDEO));
    }

    @Test
    public void nativeAdShowsInItsDialogAndReloadsOnClose() throws Exception {
        AppActivity activity = start(GRADES).get();
        // The readiness query followed by idle(0) is what gets the ad ready before the show; its
        // answer is not checked here.
        JSBridgeHandler.isInterstitialReady(json("{\"scene_id\":\"2\"}"));
        idle(0);
        String heard = heard(() -> JSBridgeHandler.showInterstitial(json("{\"scene_id\":\"2\",\"pid\":8}")), 0);
        assertTrue(heard, heard.contains("\"pid\":8,\"scene_id\":\"2\",\"is_start\":true,\"is_native\":true"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Native ad title", ((TextView) dialog.findViewById(R.id.oppo_title_tv)).getText().toString());
        assertEquals("Native ad description", ((TextView) dialog.findViewById(R.id.oppo_desc_tv)).getText().toString());
        assertEquals("点击下载", ((TextView) dialog.findViewById(R.id.oppo_install_bt)).getText().toString());
        ImageView icon = dialog.findViewById(R.id.oppo_ad_icon_iv);
        // The icon arrives after the dialog, so this polls up to 500 times with 10 ms sleeps,
        // about five seconds at most, idling the looper each round so the load can deliver the
        // drawable.
        for (int i = 0; i < 500 && icon.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertNotNull("the icon is loaded", icon.getDrawable());

        dialog.findViewById(R.id.oppo_close_bt).performClick();
        assertFalse(dialog.isShowing());
        // Right after the close the manager reports nothing ready; only the idle that follows lets
        // the reload finish.
        assertFalse(InterstitialAdManager.getInstance().isReady(activity));
        idle(0);
        assertTrue("reloaded", InterstitialAdManager.getInstance().isReady(activity));
    }
}
