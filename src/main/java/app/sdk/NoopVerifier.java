/*
 * Real-name verification that does nothing and never calls the callback.
 */
package app.sdk;

import android.content.Context;

import app.platform.SdkVerifier;

public class NoopVerifier implements SdkVerifier {
    @Override
    public void verifyRealName(Context context, SdkVerifier.RealNameCallback callback) {

    }
}
