/*
 * Boots the game activity under Robolectric and feeds it commands one line at a time through step,
 * which tees standard output so the text reaches both the console and the caller. A line is either
 * a local command (wait, pause, resume, back) or a bridge call, sent as JSON through
 * JSBridge.callNative or as plain words through a reflective JSBridgeHandler call. After each line
 * the looper is drained, a new permission request is granted, and only toasts, logs and device
 * effects new since the last line are printed, using counters and identity sets that start primes.
 */
package com.mellenor.snakemerge;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;

import com.mellenor.snakemerge.bridge.JSBridge;
import com.mellenor.snakemerge.bridge.JSBridgeHandler;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Host stand-in for the game's JS (the start, not a test): boots the app and its activity, then
 * runs the lines of the file named on the command line (or standard input) and prints what each
 * gives: the answer (after "< "), the events sent to the game, new toasts and logs, and what the
 * device got: started activities, vibrations, alarms set (due alarms fire while time passes) and
 * notifications posted. A permission request is answered as granted.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {
    /**
     * Shared by step and by tests that reach the activity directly; each start replaces it with a
     * new activity.
     */
    static ActivityController<AppActivity> controller;
    /**
     * Counts of toasts and log items already printed; step prints only those past these counts.
     */
    static int toasts, logs;
    /**
     * getLastRequestedPermission keeps answering the same request, so this identity check stops it
     * from being granted and printed again on every later line.
     */
    static PermissionsRequest asked;
    static final Set<Notification> notificationsSeen = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Identity maps, so each Notification or alarm object counts once even if two compare equal.
     */
    static final Map<ScheduledAlarm, Long> alarmsDueAt = new IdentityHashMap<>(); // main-thread uptime

    /**
     * The JUnit runner passes run() no arguments, so the input file name travels as a system
     * property; the exit code is 0 only when the run succeeds.
     */
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("gamehost.input", args[0]);
        System.exit(JUnitCore.runClasses(GameHost.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String file = System.getProperty("gamehost.input");
        BufferedReader in = new BufferedReader(file == null ? new InputStreamReader(System.in, UTF_8) : new FileReader(file, UTF_8));
        // Put once the activity is up, so getDeviceId answers "host-android-id" for every line run
        // here.
        Settings.Secure.putString(start().getContentResolver(), Settings.Secure.ANDROID_ID, "host-android-id");
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!line.isBlank()) step(line.trim());
            } catch (Exception e) {
                // A failing line is printed and the loop goes on; for reflective calls the cause
                // holds the method's own exception rather than the invocation wrapper.
                System.out.println("error: " + (e.getCause() != null ? e.getCause() : e));
            }
        }
    }

    public static AppActivity start() {
        ShadowEnvironment.addExternalDir("sdcard"); // external storage, for the app's obb folder
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // With print false, whatever startup produced is only marked as seen, and the counts below
        // become the baseline for the first step.
        printDevice(controller.get().getApplication(), false);
        toasts = ShadowToast.shownToastCount();
        logs = ShadowLog.getLogs().size();
        return controller.get();
    }

    /** Runs one line, prints what it gives, and answers all it printed. */
    public static String step(String line) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        // Each byte goes both to the real output and to the buffer step returns, so the caller
        // gets exactly what was printed for this line.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                seen.write(b);
            }
        }, true, UTF_8));
        try {
            System.out.println("> " + line);
            // Splits at the first run of whitespace only: "talkingDataEvent 3" gives cmd
            // "talkingDataEvent" and arg "3", while a JSON argument keeps its inner spaces.
            String[] w = line.split("\\s+", 2);
            String cmd = w[0], arg = w.length > 1 ? w[1] : "", answer = "";
            AppActivity act = controller.get();
            if (cmd.equals("wait")) passTime(act.getApplication(), Long.parseLong(arg));
            else if (cmd.equals("pause")) controller.pause();
            else if (cmd.equals("resume")) controller.resume();
            else if (cmd.equals("back")) act.onBackPressed();
            else if (arg.isEmpty() || arg.startsWith("{")) answer = JSBridge.callNative(cmd, arg);
            else answer = callPlain(cmd, arg.split("\\s+"));
            // Drained before the checks, so work the call posted has run and its toasts, logs and
            // requests are visible.
            shadowOf(Looper.getMainLooper()).idle();
            PermissionsRequest ask = shadowOf(act).getLastRequestedPermission();
            if (ask != null && ask != asked) {
                asked = ask;
                System.out.println("permission request " + ask.requestCode + " " + Arrays.toString(ask.requestedPermissions) + ": granted");
                shadowOf(act.getApplication()).grantPermissions(ask.requestedPermissions);
                int[] granted = new int[ask.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                // Grants at the package level, then reports the result to the activity with every
                // entry PERMISSION_GRANTED, and drains again so the app's reaction prints with
                // this line.
                act.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, granted);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Only the latest toast text is printed, so two toasts in one line show as one.
            if (ShadowToast.shownToastCount() > toasts) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            toasts = ShadowToast.shownToastCount();
            List<ShadowLog.LogItem> all = ShadowLog.getLogs();
            for (; logs < all.size(); logs++) System.out.println("log: " + all.get(logs).tag + ": " + all.get(logs).msg);
            printDevice(act.getApplication(), true);
            // Local commands get nothing back from the app, so their answer only tells whether the
            // activity is finishing.
            if (cmd.matches("wait|pause|resume|back")) answer = act.isFinishing() ? "finishing" : "";
            System.out.println("< " + answer);
        } finally {
            System.setOut(out);
        }
        return seen.toString(UTF_8);
    }

    /** What the device got since the line before; at the start only marked as seen. */
    static void printDevice(Application app, boolean print) {
        // getNextStartedActivity consumes each intent, so draining here leaves only new ones for
        // the next line.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) if (print) System.out.println("started: " + i);
        long vibrated = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
        if (print && vibrated > 0) System.out.println("vibrate: " + vibrated + " ms");
        ShadowVibrator.reset();
        for (ScheduledAlarm a : alarmManager(app).getScheduledAlarms()) {
            if (alarmsDueAt.containsKey(a)) continue;
            // RTC_WAKEUP and RTC, the types at or below RTC, count from wall-clock time, the
            // others from elapsed realtime; the delay is moved onto the uptime clock that passTime
            // advances, so an elapsed-realtime alarm 5000 ms ahead is due at uptime now plus 5000.
            long in = a.triggerAtTime - (a.type <= AlarmManager.RTC ? System.currentTimeMillis() : SystemClock.elapsedRealtime());
            alarmsDueAt.put(a, SystemClock.uptimeMillis() + in);
            if (print) System.out.println("alarm: in " + in + " ms");
        }
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (notificationsSeen.add(n) && print) System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE));
        }
    }

    /** Lets that much time pass on the main thread; each alarm that comes due fires at its time. */
    static void passTime(Application app, long ms) {
        // Each round picks the earliest tracked alarm due by end, idles up to its due time (zero
        // if already overdue), fires it and drops it from the map. Alarms set meanwhile enter the
        // map only at the next printDevice, so they cannot fire within this wait.
        long end = SystemClock.uptimeMillis() + ms;
        for (ScheduledAlarm next; ; alarmsDueAt.remove(next)) {
            next = null;
            for (ScheduledAlarm a : alarmManager(app).getScheduledAlarms()) {
                Long due = alarmsDueAt.get(a);
                if (due != null && due <= end && (next == null || due < alarmsDueAt.get(next))) next = a;
            }
            if (next == null) break;
            ShadowLooper.idleMainLooper(Math.max(0, alarmsDueAt.get(next) - SystemClock.uptimeMillis()), TimeUnit.MILLISECONDS);
            alarmManager(app).fireAlarm(next);
        }
        // Idles whatever remains of the span after the last due alarm.
        ShadowLooper.idleMainLooper(end - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
    }

    static ShadowAlarmManager alarmManager(Application app) {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** As the game's reflection call: a JSBridgeHandler method taking boolean, int or String. */
    static String callPlain(String name, String[] args) throws Exception {
        // The first public method with this name and argument count is taken, so overloads with
        // the same count are not told apart.
        for (Method m : JSBridgeHandler.class.getMethods()) {
            Class<?>[] types = m.getParameterTypes();
            if (!m.getName().equals(name) || types.length != args.length) continue;
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                // For parameters (boolean, int, String) the words "true 3 x" become true, 3 and
                // "x".
                values[i] = types[i] == boolean.class ? Boolean.parseBoolean(args[i])
                        : types[i] == int.class ? (Object) Integer.parseInt(args[i]) : args[i];
            }
            // Invoked with a null receiver, so only static methods fit; a result that is not a
            // String is answered as empty.
            Object answer = m.invoke(null, values);
            return answer instanceof String ? (String) answer : "";
        }
        return "no method " + name;
    }
}
