/*
 * Receives the click, request, result and close events of an ad, given its type and a string
 * naming the ad.
 */
package listener;

import app.ads.AdRegistry;

public interface AdListener {
    void onAdClick(AdRegistry.AdType adType, String ad);

    void onAdRequest(AdRegistry.AdType adType, String ad);

    void onAdResult(AdRegistry.AdType adType, String ad);

    void onAdClose(AdRegistry.AdType adType, String ad);
}
