/*
 * Exercises the static JSBridgeHandler jobs under Robolectric: unpacking an obb and a resource
 * zip, scheduling a notification, opening the store page or another app, installing an apk and
 * vibrating. Each test builds the handler's argument from a JSON string, calls the job, and then
 * reads the result back from Robolectric shadows (started activities, alarms, notifications, the
 * vibrator) or from the file system. When the handler's work goes through the main looper, the
 * test idles it first.
 */
package com.mellenor.snakemerge.bridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Vibrator;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mellenor.snakemerge.AppActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** The device jobs, called as the game calls JSBridgeHandler. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /**
     * Each entry's content is its own name as bytes. The parent folders are created first because
     * the obb path lies under a freshly added external dir.
     */
    private static void zip(File file, String... names) throws IOException {
        file.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes());
                out.closeEntry();
            }
        }
    }

    /**
     * Runs every task queued on the main looper. Results that the handler posts there only show up
     * after this call.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next started intent off the shadow's queue. A bare call before the handler runs
     * drains any earlier intent, so the later call sees only the handler's.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void initObbAssetsUnzipsTheObbInsideTheFolderAndDeletesIt() throws IOException {
        // Adds an external storage dir before the obb path is read, so the zip can be written
        // under it.
        ShadowEnvironment.addExternalDir("sdcard");
        File obb = new File(JSBridgeHandler.getObbFilepath());
        // The "../evil.txt" entry climbs one level above the target folder. The assertion below
        // checks that it never lands in the files folder.
        zip(obb, "a/b.txt", "../evil.txt");
        File dir = new File(app.getFilesDir(), "game");
        JsonObject data = json("{\"userPath\":\"" + dir.getPath() + "\"}");

        // The first call unpacks and answers "1". The second answers "0" because the obb has been
        // deleted by then.
        assertEquals("1", JSBridgeHandler.InitObbAssets(data));
        assertTrue(new File(dir, "a/b.txt").isFile());
        assertFalse(new File(app.getFilesDir(), "evil.txt").exists());
        assertFalse(obb.exists());
        assertEquals("0", JSBridgeHandler.InitObbAssets(data));
    }

    @Test
    public void loadObbResUnzipsIntoTheFilesFolder() throws IOException {
        Robolectric.buildActivity(AppActivity.class).setup();
        File res = new File(app.getCacheDir(), "res.zip");
        zip(res, "r.txt");

        JSBridgeHandler.loadObbRes(json("{\"path\":\"" + res.getPath() + "\"}"));
        assertTrue(new File(app.getFilesDir(), "r.txt").isFile());
        // Loading the same path a second time must throw IOException.
        assertThrows(IOException.class, () -> JSBridgeHandler.loadObbRes(json("{\"path\":\"" + res.getPath() + "\"}")));
    }

    @Test
    public void notificationPostsTheTitleTwoHoursOn() {
        // The before and after times bracket the call. The trigger time must fall between before +
        // 7,200,000 ms and after + 7,200,000 ms (2 × 60 × 60 × 1000).
        long before = System.currentTimeMillis();
        JSBridgeHandler.notification(json("{\"title\":\"Come back\"}"));
        long after = System.currentTimeMillis();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        long twoHours = 2 * 60 * 60 * 1000L;
        assertTrue(alarm.triggerAtTime >= before + twoHours && alarm.triggerAtTime <= after + twoHours);

        // Firing the alarm and idling the looper lets its receiver post the notification. Its
        // title must be the "title" field passed in.
        alarms.fireAlarm(alarm);
        idle();
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Come back", posted.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void goAppStoreOpensThisAppsStorePage() {
        JSBridgeHandler.goAppStore();
        idle();
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store page is addressed by this app's own package id.
        assertEquals("market://details?id=com.mellenor.snakemerge", intent.getDataString());
    }

    @Test
    public void openOtherAppStartsItsLaunchIntent() {
        Robolectric.buildActivity(AppActivity.class).setup();
        ComponentName main = new ComponentName("com.other.game", "com.other.game.Main");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // Registers an activity with a MAIN/LAUNCHER filter so the package manager can resolve a
        // launch intent for com.other.game.
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        started();

        JSBridgeHandler.openOtherApp(json("{\"pkg_name\":\"com.other.game\"}"));
        idle();
        assertEquals(main, started().getComponent());
        // checkAppInstalled answers "0" for a package that is now registered.
        assertEquals("0", JSBridgeHandler.checkAppInstalled(json("{\"pkg_name\":\"com.other.game\"}")));
    }

    @Test
    public void installApkStartsTheInstallerWithAContentUri() throws IOException {
        Robolectric.buildActivity(AppActivity.class).setup();
        File dir = new File(app.getFilesDir(), "download");
        dir.mkdirs();
        new File(dir, "x.apk").createNewFile();
        started();

        // The path ends in "/" and file_name is passed separately.
        JSBridgeHandler.installApk(json("{\"path\":\"" + dir.getPath() + "/\",\"file_name\":\"x.apk\"}"));
        idle();
        Intent intent = started();
        // The apk must reach the installer as a content URI from the file provider authority. It
        // carries the apk MIME type and a read grant, not a file path.
        assertEquals("content", intent.getData().getScheme());
        assertEquals("com.mellenor.snakemerge.fileprovider", intent.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void doVibrateIsShortWhenQuick() {
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        JSBridgeHandler.doVibrate(true);
        // A quick vibration lasts 20 ms and any other lasts 300 ms.
        assertEquals(20, shadowOf(vibrator).getMilliseconds());
        JSBridgeHandler.doVibrate(false);
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }
}
