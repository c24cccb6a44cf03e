package device;

import android.provider.Settings;

import com.mellenor.snakemerge.SMApplication;

/**
 * The device id the game reads once permissions are answered: the ANDROID_ID.
 */
public class DeviceIdUtil {

    public static String getId() {
        return Settings.Secure.getString(SMApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
