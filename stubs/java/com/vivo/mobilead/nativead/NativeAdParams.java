// Stand-in for the vivo ad SDK class com.vivo.mobilead.nativead.NativeAdParams (the SDK itself
// cannot be had here): only the members the project calls.
package com.vivo.mobilead.nativead;

public class NativeAdParams {

  private final String positionId;

  private NativeAdParams(String positionId) {
    this.positionId = positionId;
  }

  public static class Builder {

    private final String positionId;

    public Builder(String positionId) {
      this.positionId = positionId;
    }

    public NativeAdParams build() {
      return new NativeAdParams(positionId);
    }
  }
}
