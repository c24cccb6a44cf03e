/*
 * Robolectric tests of the ad rules. Each test drives a manager, dispatcher or SDK holder with
 * FakeAd controllers and records outcomes as strings in got. They cover grade ordering and
 * first-ready show in AdManagerBase, single delivery in AdCallbackDispatcher, and lifecycle
 * forwarding in SplashAdManager. They also cover enable-gated events in CustomAdManager and the
 * retry rules of VivoSdkHolder.init.
 */
package app.ad;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;

import com.vivo.mobilead.manager.VivoAdManager;
import com.wepie.ad.entity.KeyValueParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.*;

import ad.manager.AdCallbackDispatcher;
import ad.reward.vivo.VivoSdkHolder;
import app.adbase.AdManagerBase;
import app.ads.AdRegistry.AdType;
import app.ads.BaseAdController;
import listener.AdActionCallback;
import listener.AdListener;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    /**
     * JUnit creates a new test instance per test method, so this record starts empty each time.
     */
    private final List<String> got = new ArrayList<>();

    /**
     * Reads the arguments as alternating alias and grade pairs, building one KeyValueParam per
     * pair.
     */
    private static ArrayList<KeyValueParam<Integer>> grades(Object... pairs) {
        ArrayList<KeyValueParam<Integer>> list = new ArrayList<>();
        for (int i = 0; i < pairs.length; i += 2) list.add(new KeyValueParam<>((String) pairs[i], (Integer) pairs[i + 1]));
        return list;
    }

    /**
     * onFail keeps both code and message, so a null code with an empty message reads "fail null ".
     */
    private AdActionCallback recorder() {
        return new AdActionCallback() {
            public void onShow(String tag) { got.add("show " + tag); }
            public void onClose(String tag) { got.add("close " + tag); }
            public void onFail(String code, String msg) { got.add("fail " + code + " " + msg); }
        };
    }

    @Test
    public void managerRegistersByGradeAndShowsTheFirstReadyAd() throws Exception {
        AdManagerBase manager = new AdManagerBase() {
            public void log(String tag, String s) {}
            public void log(String s) {}
        };
        FakeAd a = new FakeAd("a", false), b = new FakeAd("b", true), c = new FakeAd("c", true), d = new FakeAd("d", true);
        manager.setAds(new ArrayList<>(List.of(a, b, c, d)));
        // With c1, a3, b1, d0 and x5, d with grade 0 is left out and x has no controller. The rest
        // come out as a, c, b: higher grades first, and equal grades keep config order.
        manager.setConfig(AdType.INTERSTITIAL, grades("c", 1, "a", 3, "b", 1, "d", 0, "x", 5));
        assertEquals(List.of(a, c, b), manager.getAds(AdType.INTERSTITIAL));

        // Only a's calls are checked: a is not ready and receives exactly one load.
        manager.preload(AdType.INTERSTITIAL, null);
        assertEquals(List.of("load"), a.calls);
        // The show skips a because it is not ready and shows c; notifySuccess on c then produces
        // its close.
        manager.show(AdType.INTERSTITIAL, null, false, recorder());
        c.notifySuccess();
        c.ready = b.ready = false;
        // With b and c now unready, the show falls to a. a's callback then fails it with the alias
        // as code and "not ready" as message.
        manager.show(AdType.INTERSTITIAL, null, false, recorder());
        a.notifyCallback("not ready");
        ShadowLooper.idleMainLooper();
        // VIDEO has no config, so the show fails with a null code and an empty message.
        manager.show(AdType.VIDEO, null, false, recorder());
        assertEquals(List.of("show c", "close c", "fail a not ready", "fail null "), got);

        // A new config replaces the old list entirely, so only d remains.
        manager.setConfig(AdType.INTERSTITIAL, grades("d", 2));
        assertEquals(List.of(d), manager.getAds(AdType.INTERSTITIAL));
    }

    /**
     * Each setter replaces the previous callback of its type, so "old" never fires. Splash results
     * and click or close events reach no callback. A callback takes one result, so v2 is dropped.
     * The clear removes the latest interstitial callback, so i2 is dropped.
     */
    @Test
    public void dispatcherHandsEachResultOnceToTheLatestCallbackOfItsType() {
        AdCallbackDispatcher dispatcher = AdCallbackDispatcher.getInstance();
        dispatcher.setVideoCallback(r -> got.add("old " + r));
        dispatcher.setVideoCallback(r -> got.add("video " + r));
        dispatcher.setInterstitialCallback(r -> got.add("inter " + r));
        dispatcher.onAdResult(AdType.SPLASH, "s");
        dispatcher.onAdClick(AdType.VIDEO, "x");
        dispatcher.onAdClose(AdType.VIDEO, "x");
        dispatcher.onAdResult(AdType.VIDEO, "v1");
        dispatcher.onAdResult(AdType.VIDEO, "v2");
        dispatcher.onAdResult(AdType.INTERSTITIAL, "i1");
        dispatcher.setInterstitialCallback(r -> got.add("cleared " + r));
        dispatcher.clearInterstitialCallback();
        dispatcher.onAdResult(AdType.INTERSTITIAL, "i2");
        assertEquals(List.of("video v1", "inter i1"), got);
    }

    /**
     * Both controllers get resume and the activity result. On pause each gets pause and then
     * dismiss. The later resume reaches neither, so each list ends at dismiss.
     */
    @Test
    public void splashManagerDrivesItsControllersAndEndsThemOnPause() {
        SplashAdManager splash = SplashAdManager.getInstance();
        FakeAd a = new FakeAd("s1", true), b = new FakeAd("s2", true);
        splash.register(AdType.SPLASH, a);
        splash.register(AdType.SPLASH, b);
        Activity activity = new Activity();
        splash.onResume(activity);
        splash.onActivityResult(activity, 1, 2, null);
        splash.onPause(activity);
        splash.onResume(activity);
        for (FakeAd ad : List.of(a, b)) assertEquals(List.of("resume", "result 1 2", "pause", "dismiss"), ad.calls);
    }

    /**
     * Only c1 reports, because the config and listener set after setEnabled(false) take no effect.
     * For c1, showDefault arrives as a result event, followed by request and click. closeDefault
     * and handleResultDefault record nothing.
     */
    @Test
    public void customManagerForwardsShownRequestedAndClickedOnlyWhileEnabled() {
        CustomAdManager custom = CustomAdManager.getInstance();
        FakeAd a = new FakeAd("c1", true), b = new FakeAd("c2", true);
        AdListener listener = new AdListener() {
            public void onAdClick(AdType type, String ad) { got.add("click " + type + " " + ad); }
            public void onAdRequest(AdType type, String ad) { got.add("request " + type + " " + ad); }
            public void onAdResult(AdType type, String ad) { got.add("result " + type + " " + ad); }
            public void onAdClose(AdType type, String ad) { got.add("close " + type + " " + ad); }
        };
        custom.setAds(new ArrayList<>(List.of(a, b)));
        custom.setConfig(grades("c1", 1));
        custom.setListener(listener);
        custom.setEnabled(false);
        custom.setConfig(grades("c2", 1));
        custom.setListener(listener);
        for (BaseAdController ad : List.of(a, b)) {
            ad.showDefault();
            ad.requestDefault();
            ad.clickDefault();
            ad.closeDefault();
            ad.handleResultDefault(null, true);
        }
        assertEquals(List.of("result CUSTOM c1", "request CUSTOM c1", "click CUSTOM c1"), got);
    }

    /**
     * The first call, made while failInit is set, is still pending when the second arrives, so the
     * second is ignored and nothing ends up initialised. The third call retries after the failure
     * and succeeds. Once done, a call with failInit set leaves it initialised.
     */
    @Test
    public void vivoSdkInitIgnoresRepeatsWhilePendingOrDoneAndRetriesAfterFailure() {
        Application app = RuntimeEnvironment.getApplication();
        VivoAdManager.failInit = true;
        VivoSdkHolder.init(app, "media", false);
        VivoAdManager.failInit = false;
        VivoSdkHolder.init(app, "media", false);
        ShadowLooper.idleMainLooper();
        assertFalse(VivoSdkHolder.isInitialized());
        VivoSdkHolder.init(app, "media", false);
        ShadowLooper.idleMainLooper();
        assertTrue(VivoSdkHolder.isInitialized());
        VivoAdManager.failInit = true;
        VivoSdkHolder.init(app, "media", false);
        ShadowLooper.idleMainLooper();
        assertTrue(VivoSdkHolder.isInitialized());
    }
}
