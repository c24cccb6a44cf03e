/*
 * Runs a first activity through its whole lifecycle, then starts a new one with a grades-only
 * ad_config, expecting initADConfig to rebuild the interstitial list from the new grades.
 */
package com.mellenor.snakemerge;

import static com.mellenor.snakemerge.AdKit.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.ad.InterstitialAdManager;
import app.ads.AdRegistry.AdType;

/** A new game activity in the same process: initADConfig starts the ads again. */
@RunWith(RobolectricTestRunner.class)
public class AdRestartJobTest {

    @Test
    public void aNewActivityStartsTheAdsAgainWithItsGrades() throws Exception {
        start("{}").pause().stop().destroy();
        // The single native entry, graded 1, must be all that remains.
        start("{\"ad_config\":{\"intertitial_grade\":{\"vivo_native\":1}}}");
        assertEquals(List.of("vivo_native"), aliases(InterstitialAdManager.getInstance(), AdType.INTERSTITIAL));
    }
}
