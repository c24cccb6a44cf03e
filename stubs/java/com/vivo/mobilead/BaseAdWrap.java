// Stand-in for the vivo ad SDK class com.vivo.mobilead.BaseAdWrap (the SDK itself cannot be had
// here): it holds the activity in mActivity, which the project clears by reflection.
package com.vivo.mobilead;

import android.app.Activity;

public class BaseAdWrap {

  private Activity mActivity;

  public BaseAdWrap(Activity activity) {
    this.mActivity = activity;
  }
}
