/*
 * Holds one SDK delegate, one verifier and one application delegate, each created by SdkFactory
 * when the class is initialized. The getters return those same instances every time.
 */
package app.sdk;

import app.platform.SdkApplicationDelegate;
import app.platform.SdkDelegate;
import app.platform.SdkVerifier;

public class SdkProvider {
    private static SdkDelegate delegate = SdkFactory.createDelegate();
    private static SdkVerifier verifier = SdkFactory.createVerifier();
    private static SdkApplicationDelegate applicationDelegate = SdkFactory.createApplicationDelegate();

    public static SdkDelegate getDelegate() {
        return delegate;
    }

    public static SdkApplicationDelegate getApplicationDelegate() {
        return applicationDelegate;
    }

    public static SdkVerifier getVerifier() {
        return verifier;
    }
}
