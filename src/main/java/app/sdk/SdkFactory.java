/*
 * Picks the concrete SDK types: VivoSdkDelegate, NoopApplicationDelegate and VivoVerifier. Each
 * call builds a new instance.
 */
package app.sdk;

import app.platform.SdkApplicationDelegate;
import app.platform.SdkDelegate;
import app.platform.SdkVerifier;

public class SdkFactory {

    public static SdkDelegate createDelegate() {
        return new VivoSdkDelegate();
    }

    public static SdkApplicationDelegate createApplicationDelegate() {
        return new NoopApplicationDelegate();
    }

    public static SdkVerifier createVerifier() {
        return new VivoVerifier();
    }
}
