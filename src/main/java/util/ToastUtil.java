package util;

import android.widget.Toast;

import com.mellenor.snakemerge.SMApplication;

/**
 * Shows a short Toast on the application.
 */
public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(SMApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
