/*
 * Turns a file path into a content URI through FileProvider. It then starts an ACTION_VIEW intent
 * with the package-archive MIME type, which the system installer handles.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands an APK file to the system installer through the app's FileProvider
 * (AndroidManifest.xml, res/xml/file_paths.xml).
 */
public class ApkInstaller {
    private static final String AUTHORITY = "com.mellenor.snakemerge.fileprovider";
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    public static void install(Context context, String path) {
        // getUriForFile throws IllegalArgumentException when the path lies outside the paths
        // configured for this authority.
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_TYPE);
        // The read grant lets the installer open the content URI. NEW_TASK is required when
        // context is not an Activity, such as the application.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
