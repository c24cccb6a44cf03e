// Stand-in for the vivo ad SDK class com.vivo.mobilead.model.VAdConfig (the SDK itself cannot be
// had here): only the members the project calls.
package com.vivo.mobilead.model;

public class VAdConfig {

  private String mediaId;
  private boolean debug;

  public static class Builder {

    private final VAdConfig config = new VAdConfig();

    public Builder setMediaId(String mediaId) {
      config.mediaId = mediaId;
      return this;
    }

    public Builder setDebug(boolean debug) {
      config.debug = debug;
      return this;
    }

    public VAdConfig build() {
      return config;
    }
  }
}
