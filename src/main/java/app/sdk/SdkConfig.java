/*
 * Holds a static open id string that getOpenId returns unchanged.
 */
package app.sdk;

public class SdkConfig {
    private static String openId = "";

    public static String getOpenId() {
        return openId;
    }

}
