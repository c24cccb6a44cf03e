/*
 * Base for ad controllers that link one config's alias to tracking, error logging and result
 * callbacks. Subclasses supply loading, readiness, fallback and release. The methods ending in
 * Default pass the config's alias to the id-taking methods, and those do nothing until a tracker
 * is set. Callback results are posted to the main looper. A successful load while a retry is
 * pending runs setup once more.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import config.AdConfig;
import app.sdk.SdkConfig;
import app.adlifecycle.ActivityLifecycle;
import callback.AdCallback;
import app.adevent.AdTracker;
import app.adevent.ErrorListener;
import app.adlifecycle.ActivityResultHandler;

public abstract class BaseAdController<T extends AdConfig> implements ActivityLifecycle, ActivityResultHandler {

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whatever thread posts
     * them.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    protected AdCallback callback;

    protected AdTracker tracker;

    private T config;
    private ErrorListener errorListener;

    /**
     * When true, the next successful handleResult clears it and calls setup with false, so one
     * setup call with true yields at most one retry.
     */
    protected boolean retryPending = false;
    protected Object extra;

    public BaseAdController(@NonNull T config) {
        this.config = config;
    }

    /**
     * Only stores callback, retry flag and extra. handleResult calls this again, so a subclass
     * override also runs on the retry.
     */
    public void setup(final Activity act, boolean retryPending, @Nullable Object extra, final AdCallback callback) {
        this.callback = callback;
        this.retryPending = retryPending;
        this.extra = extra;
    }

    public void initialize(Application app, SdkConfig config) {

    }

    public abstract void loadAd(Activity act);

    public abstract boolean isAdReady(Activity act);

    public abstract void loadFallback(Activity act);

    public abstract void release(Activity act);

    public void onDismiss(Activity act) {

    }

    public void log(String tag, String message) {
        if (null != errorListener) errorListener.log(tag, message);
    }

    public void clickDefault() {
        click(getConfig().alias);
    }

    public void click(String adId) {
        if (null != tracker) tracker.onClicked(adId);
    }

    public T getConfig() {
        return config;
    }

    public void closeDefault() {
        close(getConfig().alias);
    }

    public void close(String adId) {
        if (null != tracker) tracker.onClosed(adId);
    }

    public void requestDefault() {
        request(getConfig().alias);
    }

    public void request(String adId) {
        if (null != tracker) tracker.onRequested(adId);
    }

    public void handleResultDefault(Activity act, boolean ok) {
        handleResult(act, getConfig().alias, ok);
    }

    /**
     * Example: with ok true and retryPending true, the tracker records success, the flag becomes
     * false, and setup reruns with the same extra and current callback. A false result leaves the
     * flag set for a later success.
     */
    public void handleResult(Activity act, String adId, boolean ok) {
        if (null != tracker) tracker.onLoadResult(adId, ok);
        // A pending retry runs setup once more, this time without retry
        if (ok && retryPending) {
            retryPending = false;
            setup(act, false, extra, callback);
        }
    }

    public void showDefault() {

        show(getConfig().alias);
    }

    public void show(String adId) {
        if (null != tracker) tracker.onShown(adId);
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setTracker(AdTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onCreate(Activity act) {

    }

    @Override
    public void onStart(Activity act) {

    }

    @Override
    public void onResume(Activity act) {

    }

    @Override
    public void onPause(Activity act) {

    }

    @Override
    public void onStop(Activity act) {

    }

    @Override
    public void onRestart(Activity act) {

    }

    @Override
    public void onDestroy(Activity act) {

    }

    public void notifyCallback(String message) {
        postCallback(getConfig().alias, message);
    }

    /**
     * The callback is read when the runnable runs, not when it is posted, so a success delivered
     * first clears it and this error is silently dropped.
     */
    public void postCallback(final String adId, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(adId, message);
                }
            }
        });
    }

    public void notifySuccess() {
        postSuccess(getConfig().alias);
    }

    /**
     * Nulling the callback after onSuccess delivers only the first success. Later errors and
     * successes are dropped until setup supplies a new callback; a retry through handleResult
     * passes along the already-cleared one.
     */
    public void postSuccess(final String adId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(adId);
                    callback = null;
                }
            }
        });
    }

    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {

    }
}
