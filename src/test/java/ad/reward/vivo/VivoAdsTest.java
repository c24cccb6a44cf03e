/*
 * Robolectric tests for the vivo ad code. They cover the reward rule of the template interstitial,
 * the reload limit of native ads without images, and how a native layout is chosen. response()
 * fixes everything except width, description and image URLs, so each case varies only those.
 */
package ad.reward.vivo;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.wepie.libvivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.concurrent.TimeUnit;

import app.ad.FakeAd;
import callback.AdCallback;

@RunWith(RobolectricTestRunner.class)
public class VivoAdsTest {
    /**
     * Runs main-looper tasks that fall due within ms of virtual time. Delayed posts, such as the
     * 15 s timer, fire only once the clock is advanced far enough.
     */
    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static NativeResponse response(int width, String desc, String... images) {
        return new NativeResponse() {
            public String getTitle() { return "title"; }
            public String getDesc() { return desc; }
            public String getIconUrl() { return ""; }
            public List<String> getImgUrl() { return Arrays.asList(images); }
            // Only the width varies; the height is always 100.
            public int[] getImgDimensions() { return new int[] {width, 100}; }
            public void registerView(VivoNativeAdContainer container, View view) {}
        };
    }

    /**
     * The first show closes early and reports the full-view message through onError. The second
     * runs for 16 s and rewards once with no toast. The third is paused at once, and its toast
     * appears only at 15 s: nothing at 14.9 s, the message at 15.0 s.
     */
    @Test
    public void templateInterstitialRewardsOnlyAFinishedVideoOrAfterFifteenSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAdWrapper ad = new InterstitialAdWrapper(new AdSlotParams("media", "pos", "template", 0, 2));
        List<String> got = new ArrayList<>();
        AdCallback callback = new AdCallback() {
            public void onSuccess(String adId) { got.add("reward"); }
            public void onError(String adId, String message) { got.add(message); }
        };
        ad.initialize(RuntimeEnvironment.getApplication(), null);
        ad.loadAd(activity);
        idle(0);
        // closeEarly is a static switch read by UnifiedVivoInterstitialAd. It is set only around
        // the first setup so that later shows run normally.
        UnifiedVivoInterstitialAd.closeEarly = true;
        ad.setup(activity, false, null, callback);
        UnifiedVivoInterstitialAd.closeEarly = false;
        idle(0);
        ad.setup(activity, false, null, callback);
        idle(16000);
        assertEquals(List.of("观看完整广告才能获得奖励哦", "reward"), got);
        assertNull("closing stops the timer", ShadowToast.getLatestToast());

        ad.setup(activity, false, null, callback);
        ad.onPause(activity);
        idle(14900);
        assertNull(ShadowToast.getLatestToast());
        idle(100);
        assertEquals("已观看完整广告，可领取奖励", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Four bare responses each return null and load, which makes 4 loads. The good one is
     * returned, does not load, and resets the count. Five more bare ones return null but add only
     * 4 loads (8 in all), so the fifth is where it gives up. The next bare call loads again, which
     * makes 9.
     */
    @Test
    public void nativeAdWithoutImageReloadsFourTimesThenGivesUp() {
        NativeAdHelper helper = NativeAdHelper.getInstance();
        FakeAd ctrl = new FakeAd("native", false);
        NativeResponse bare = response(0, "d"), good = response(320, "d", "url");
        for (int i = 0; i < 4; i++) assertNull(helper.checkAndReload(ctrl, bare, null));
        assertSame("a good ad resets the count", good, helper.checkAndReload(ctrl, good, null));
        for (int i = 0; i < 5; i++) assertNull(helper.checkAndReload(ctrl, bare, null));
        assertEquals(8, ctrl.calls.size());
        helper.checkAndReload(ctrl, bare, null);
        assertEquals(Collections.nCopies(9, "load"), ctrl.calls);
    }

    /**
     * Type 101 takes vivo_inter_1280_720 for a 480-wide image, and vivo_native_view for a 200-wide
     * one or for no image. Type 102 takes the video view when the image is narrow. When it is
     * wide, 102 takes the big video view without a description and the big view with text when
     * there is one. getAdStyle gives 0 for no image, or for a type such as 7.
     */
    @Test
    public void layoutStyleFollowsImageSizeDescriptionAndAdType() {
        NativeResponse large = response(480, "d", "url"), largeNoDesc = response(480, "", "url");
        NativeResponse small = response(200, "d", "url"), none = response(480, "d");
        int[][] cases = {
                {NativeLayoutHelper.getLayoutId(large, 101), R.layout.vivo_inter_1280_720},
                {NativeLayoutHelper.getLayoutId(small, 101), R.layout.vivo_native_view},
                {NativeLayoutHelper.getLayoutId(none, 101), R.layout.vivo_native_view},
                {NativeLayoutHelper.getLayoutId(small, 102), R.layout.vivo_native_video_view},
                {NativeLayoutHelper.getLayoutId(largeNoDesc, 102), R.layout.vivo_native_video_view_big},
                {NativeLayoutHelper.getLayoutId(large, 102), R.layout.vivo_native_video_view_big_has_text},
                {NativeLayoutHelper.getAdStyle(none, 101), 0},
                {NativeLayoutHelper.getAdStyle(large, 7), 0},
        };
        // Each row holds the computed value first and the expected value second.
        for (int[] c : cases) assertEquals(c[1], c[0]);
    }
}
