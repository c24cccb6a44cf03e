// Stand-in for the vivo ad SDK class com.vivo.ad.model.AdError (the SDK itself cannot be had here):
// only the members the project calls.
package com.vivo.ad.model;

public class AdError {

  private final String errorMsg;

  public AdError(String errorMsg) {
    this.errorMsg = errorMsg;
  }

  public String getErrorMsg() {
    return errorMsg;
  }
}
