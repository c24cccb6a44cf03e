// Stand-in for the vivo ad SDK class
// com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener (the SDK itself cannot be
// had here): only the members the project calls.
package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoInterstitialAdListener {

  void onAdReady();

  void onAdFailed(VivoAdError vivoAdError);

  void onAdClick();

  void onAdShow();

  void onAdClose();
}
