// Stand-in for the vivo ad SDK class com.vivo.ad.nativead.NativeAdListener (the SDK itself cannot
// be had here): only the members the project calls.
package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

public interface NativeAdListener {

  void onADLoaded(List<NativeResponse> list);

  void onNoAD(AdError adError);

  void onClick(NativeResponse nativeResponse);

  void onAdShow(NativeResponse nativeResponse);

  void onAdClose();
}
