/*
 * Runs, as one Robolectric test started from main, a script that calls the image transcoders,
 * RequestTracker, LifecycleListenerSet, DefaultConnectivityMonitorFactory and SplashAdManager on
 * inputs it builds. Each result is printed rather than asserted. The transcoders share one Options
 * and one bitmap pool, and the request, target and splash classes here print or record what they
 * are told, so the output shows each call's order and effect. The connectivity part changes the
 * shadowed network state and broadcasts it, so the listener's lines show when the monitor hears
 * changes.
 */
package com.mellenor.snakemerge;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.BytesGifDrawable;
import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

import app.ad.SplashAdManager;
import app.ads.AdRegistry.AdType;
import app.ads.BaseAdController;
import app.request.DefaultConnectivityMonitorFactory;
import app.request.LifecycleListenerSet;
import app.request.RequestTracker;
import config.AdConfig;
import image.transcode.BitmapBytesTranscoder;
import image.transcode.BitmapDrawableTranscoder;
import image.transcode.DrawableBytesTranscoder;
import image.transcode.GifBytesTranscoder;

/**
 * A short example (not a test) for the pieces no app code calls: the transcoders, request tracking,
 * the connectivity monitor and SplashAdManager. It calls each as a caller would, on input it
 * makes, and prints what comes back. Started by the README's example command.
 */
@RunWith(RobolectricTestRunner.class)
public class PiecesExample {
    public static void main(String[] args) {
        // Failures are printed as traces, and the exit code is 0 either way.
        JUnitCore.runClasses(PiecesExample.class).getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(0);
    }

    /** A request as Glide's request builder hands it in: begin runs it, clear stops it. */
    static final class ExampleRequest implements Request {
        final String name;
        /**
         * Flags the tracker's calls flip; toString reports them, so each printed line shows
         * whether a request is running, cleared, idle or recycled.
         */
        boolean running, cleared, recycled;

        ExampleRequest(String name) { this.name = name; }
        public void begin() { running = true; cleared = false; }
        public void clear() { running = false; cleared = true; }
        public boolean isRunning() { return running; }
        public boolean isComplete() { return false; }
        public boolean isResourceSet() { return false; }
        public boolean isCleared() { return cleared; }
        public boolean isFailed() { return false; }
        public void recycle() { recycled = true; }
        public boolean isEquivalentTo(Request other) { return other == this; }
        public String toString() { return name + (running ? " running" : cleared ? " cleared" : " idle") + (recycled ? ", recycled" : ""); }
    }

    /** A splash controller that tells what it gets. */
    static final class ExampleSplash extends BaseAdController<AdConfig> {
        ExampleSplash() { super(new AdConfig("media", "splash_id", "splash", 0)); }
        public void loadAd(Activity act) {}
        public boolean isAdReady(Activity act) { return true; }
        public void loadFallback(Activity act) {}
        public void release(Activity act) {}
        public void onResume(Activity act) { System.out.println("  splash controller: resumed"); }
        public void onPause(Activity act) { System.out.println("  splash controller: paused"); }
        public void onDismiss(Activity act) { System.out.println("  splash controller: dismissed"); }
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Options options = new Options();
        // 1 << 20 is a pool of 1,048,576 bytes; a 4x4 ARGB_8888 bitmap needs 64.
        LruBitmapPool pool = new LruBitmapPool(1 << 20);
        byte[] jpeg = new BitmapBytesTranscoder().transcode(BitmapResource.obtain(redBitmap(), pool), options).get();
        System.out.println("BitmapBytesTranscoder: 4x4 red bitmap -> " + jpeg.length + " bytes of JPEG");
        BitmapDrawable drawable = new BitmapDrawableTranscoder(app.getResources()).transcode(BitmapResource.obtain(redBitmap(), pool), options).get();
        System.out.println("BitmapDrawableTranscoder: 4x4 red bitmap -> " + drawable.getClass().getSimpleName() + " " + drawable.getIntrinsicWidth() + "x" + drawable.getIntrinsicHeight());
        // Built from the pool and both byte transcoders, then fed the BitmapDrawable from the line
        // before.
        DrawableBytesTranscoder drawableBytes = new DrawableBytesTranscoder(pool, new BitmapBytesTranscoder(), new GifBytesTranscoder());
        System.out.println("DrawableBytesTranscoder: that drawable -> " + drawableBytes.transcode(new SimpleResource<Drawable>(drawable), options).get().length + " bytes of JPEG");
        // Fixed bytes given to BytesGifDrawable, which serves them read-only as its buffer;
        // Arrays.equals then shows whether the transcoder hands back the drawable's own bytes.
        byte[] gif = "GIF89a\1\0\1\0\0\0\0;".getBytes();
        byte[] gifBytes = new GifBytesTranscoder().transcode(new SimpleResource<>(new BytesGifDrawable(gif)), options).get();
        System.out.println("GifBytesTranscoder: a GIF of " + gif.length + " bytes -> " + gifBytes.length + " bytes, the GIF's own: " + Arrays.equals(gif, gifBytes));

        RequestTracker tracker = new RequestTracker();
        ExampleRequest a = new ExampleRequest("a"), b = new ExampleRequest("b");
        // Both requests are run, paused, resumed, one cancelled and all cleared, printing both
        // after each step so every tracker call's effect on each request is visible.
        tracker.runRequest(a);
        tracker.runRequest(b);
        System.out.println("RequestTracker run two: " + a + "; " + b);
        tracker.pauseRequests();
        System.out.println("RequestTracker pause: " + a + "; " + b);
        tracker.resumeRequests();
        System.out.println("RequestTracker resume: " + a + "; " + b);
        System.out.println("RequestTracker cancel a: " + tracker.cancelRequest(a) + ", " + a + "; " + b);
        tracker.clearRequests();
        System.out.println("RequestTracker clear: " + a + "; " + b + "; " + tracker);
        LifecycleListenerSet set = new LifecycleListenerSet();
        CustomTarget<Object> target = new CustomTarget<Object>() {
            public void onStart() { System.out.println("LifecycleListenerSet -> target: start"); }
            public void onStop() { System.out.println("LifecycleListenerSet -> target: stop"); }
            public void onDestroy() { System.out.println("LifecycleListenerSet -> target: destroy"); }
            public void onResourceReady(Object resource, Transition<? super Object> transition) {}
            public void onLoadCleared(Drawable placeholder) {}
        };
        // The target is added once, and the set is driven through start, stop and destroy, each
        // printing a line when it reaches the target.
        set.addListener(target);
        set.onStart();
        set.onStop();
        set.onDestroy();

        ConnectivityMonitor.ConnectivityListener listener = connected -> System.out.println("  listener: connected " + connected);
        // The factory builds once before the permission is granted and once after, printing the
        // class each time, so its choice by that permission shows.
        System.out.println("DefaultConnectivityMonitorFactory without ACCESS_NETWORK_STATE: "
                + new DefaultConnectivityMonitorFactory().build(app, listener).getClass().getSimpleName());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        ConnectivityMonitor monitor = new DefaultConnectivityMonitorFactory().build(app, listener);
        System.out.println("DefaultConnectivityMonitorFactory with it: " + monitor.getClass().getSimpleName() + "; onStart, then offline, online, onStop, offline:");
        // Started, then offline and online, stopped, then offline again; the listener lines show
        // which changes reached it while started and whether any arrive after onStop.
        monitor.onStart();
        setConnected(app, false);
        setConnected(app, true);
        monitor.onStop();
        setConnected(app, false);

        SplashAdManager splash = SplashAdManager.getInstance();
        // Registered with the shared SplashAdManager singleton; the controller prints each
        // lifecycle call it gets.
        splash.register(AdType.SPLASH, new ExampleSplash());
        Activity activity = new Activity();
        System.out.println("SplashAdManager resume:");
        splash.onResume(activity);
        System.out.println("SplashAdManager pause:");
        splash.onPause(activity);
        // If getAds throws after onPause, its message is printed; otherwise this step prints
        // nothing.
        try {
            splash.getAds(AdType.SPLASH);
        } catch (Exception e) {
            System.out.println("SplashAdManager after pause: " + e.getMessage());
        }
    }

    static Bitmap redBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    @SuppressWarnings("deprecation")
    static void setConnected(Application app, boolean connected) {
        // Sets a wifi NetworkInfo whose state and connected flag follow the argument, broadcasts
        // CONNECTIVITY_ACTION so registered receivers hear it, and drains the looper so they run
        // before the next step.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
