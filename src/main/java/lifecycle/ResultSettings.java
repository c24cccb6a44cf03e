package lifecycle;

/**
 * Activity results are handed on by ActivityLifecycleDispatcher only once this is enabled.
 */
public class ResultSettings {
    private static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        ResultSettings.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
