package app.sdk;

public class SdkConfig {
    /**
     * Never null; the class itself never reassigns it.
     */
    private static String sdkValue = "";

    public static String getSdkValue() {
        return sdkValue;
    }

}
