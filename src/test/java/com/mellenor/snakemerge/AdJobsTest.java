/*
 * Drives the ad jobs through JSBridgeHandler with the locally configured ads and reads the outcome
 * from the events the game hears, the toasts, and the managers' lists and readiness. Each test
 * starts the activity through AdKit.start. The managers are shared singletons, so tests that
 * change their state put it back in a finally block. A readiness query answering "0", followed by
 * idle(0), is the step that gets an ad loaded before a show.
 */
package com.mellenor.snakemerge;

import static com.mellenor.snakemerge.AdKit.*;
import static org.junit.Assert.*;

import com.mellenor.snakemerge.bridge.JSBridgeHandler;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.wepie.ad.entity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import ad.manager.AdController;
import app.ad.*;
import app.ads.AdRegistry.AdType;
import lifecycle.ResultSettings;
import listener.*;

/** The ad jobs on the local ad config (initADConfig without ad_config). */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    /**
     * Scene 1 with the game's pid 7; only the reward event is expected to carry pid 7, while the
     * other video events carry pid 3.
     */
    private static final String VIDEO = "{\"scene_id\":\"1\",\"pid\":7}";

    @Test
    public void initAdConfigWithoutGradesStartsTheLocalAds() throws Exception {
        // An ad_config without intertitial_grade leaves the local interstitial list in its
        // configured order.
        start("{\"ad_config\":{}}");
        assertEquals(List.of("vivo_interstitial", "vivo_native"), aliases(InterstitialAdManager.getInstance(), AdType.INTERSTITIAL));
        assertEquals(List.of("vivo_video"), aliases(VideoAdManager.getInstance(), AdType.VIDEO));
    }

    @Test
    public void rewardVideoLoadsShowsRewardsAndClosesOrFails() {
        start("{}");
        assertEquals("0", JSBridgeHandler.isVideoAdReady(json(VIDEO)));
        idle(0);
        assertEquals("1", JSBridgeHandler.isVideoAdReady(json(VIDEO)));
        // With idle(0) only the events sent at once are heard: they carry pid 3 and not yet pid 7.
        String shown = heard(() -> JSBridgeHandler.showVideoAd(json(VIDEO)), 0);
        assertTrue(shown, shown.contains("\"pid\":3,\"scene_id\":\"1\"") && !shown.contains("\"pid\":7"));
        // Running nothing and letting 1000 ms pass is what brings the event with pid 7, so that
        // event comes later than the show.
        assertTrue(heard(() -> {}, 1000).contains("\"pid\":7,\"scene_id\":\"1\""));

        JSBridgeHandler.isVideoAdReady(json(VIDEO));
        idle(0);
        // closeEarly is a static flag on the SDK class; it is set back right after the show and
        // before any assertion, so a failing check cannot leave it on for later tests.
        UnifiedVivoRewardVideoAd.closeEarly = true;
        String early = heard(() -> JSBridgeHandler.showVideoAd(json(VIDEO)), 0);
        UnifiedVivoRewardVideoAd.closeEarly = false;
        assertEquals("看完整广告才有奖励哟~", ShadowToast.getTextOfLatestToast());
        assertTrue(early, early.contains("\"pid\":3") && !early.contains("\"pid\":7"));

        // After the early close nothing is ready; a show in that state must toast the failure and
        // also start a load, which is ready after idle(0).
        assertFalse(VideoAdManager.getInstance().isReady(AppActivity.getActivity()));
        JSBridgeHandler.showVideoAd(json(VIDEO));
        idle(0);
        assertEquals("展示失败", ShadowToast.getTextOfLatestToast());
        assertTrue("a load started", VideoAdManager.getInstance().isReady(AppActivity.getActivity()));
    }

    @Test
    public void interstitialShowsTheHighestGradedReadyAd() {
        start("{}");
        assertEquals("0", JSBridgeHandler.isInterstitialReady(json("{\"scene_id\":\"2\"}")));
        idle(0);
        assertEquals("1", JSBridgeHandler.isInterstitialReady(json("{\"scene_id\":\"2\"}")));
        String heard = heard(() -> JSBridgeHandler.showInterstitial(json("{\"scene_id\":\"2\",\"pid\":8}")), 1000);
        // Asks, in this order, for a non-native start event and then an end event with is_start
        // false, both for pid 8 and scene 2; (?s) lets .* span the line breaks between events.
        assertTrue(heard, heard.matches("(?s).*\"pid\":8,\"scene_id\":\"2\",\"is_start\":true,\"is_native\":false.*"
                + "\"pid\":8,\"scene_id\":\"2\",\"is_start\":false.*"));
        assertEquals("1", JSBridgeHandler.isInterstitialReady(json("{\"scene_id\":\"2\"}")));
    }

    @Test
    public void adsSwitchedOffByTheConfigFailWithPlayFailed() {
        start("{}");
        // The provider's server config is ADServerConfig(false), which switches the interstitial
        // manager off, as the setEnabled(true) in the finally block undoes.
        AdBootstrap.initAds(new AdConfigProvider() {
            public ADConfig build() { return null; }
            public void onInit(InitCallback callback) { callback.onReady(new ADServerConfig(false)); }
        }, null, null, null);
        try {
            JSBridgeHandler.showInterstitial(json("{\"scene_id\":\"2\",\"pid\":8}"));
            idle(0);
            assertEquals("Play failed", ShadowToast.getTextOfLatestToast());
        } finally {
            // The manager is shared with the other tests, so it is switched back on even if the
            // toast check fails.
            InterstitialAdManager.getInstance().setEnabled(true);
        }
    }

    @Test
    public void pausingTheActivityReleasesTheVideoItShows() {
        ActivityController<AppActivity> activity = start("{}");
        JSBridgeHandler.isVideoAdReady(json(VIDEO));
        idle(0);
        JSBridgeHandler.showVideoAd(json(VIDEO));
        idle(0);
        assertEquals("the next video is loaded", "1", JSBridgeHandler.isVideoAdReady(json(VIDEO)));
        // Pausing must release the loaded video, so the readiness answer drops to "0".
        activity.pause();
        assertEquals("0", JSBridgeHandler.isVideoAdReady(json(VIDEO)));
        idle(1000);
    }

    @Test
    public void activityResultReachesVideoControllersOnlyOnceEnabled() throws Exception {
        ActivityController<AppActivity> activity = start("{}");
        FakeAd fake = new FakeAd("fake", false);
        VideoAdManager.getInstance().register(AdType.VIDEO, fake);
        try {
            // With result forwarding off the fake records nothing; onAppCreate is what switches it
            // back on, as the second result shows.
            ResultSettings.setEnabled(false);
            activity.get().onActivityResult(5, 6, null);
            assertEquals(List.of(), fake.calls);
            AdController.getInstance().onAppCreate(SMApplication.getInstance());
            activity.get().onActivityResult(5, 6, null);
            assertEquals(List.of("result 5 6"), fake.calls);
        } finally {
            // Takes the fake out of the list getAds answers, so the shared video manager does not
            // keep it for later tests.
            VideoAdManager.getInstance().getAds(AdType.VIDEO).remove(fake);
        }
    }
}
