/*
 * A test controller whose readiness is a public flag the test flips. Load and each lifecycle hook
 * append a word to calls, so tests can compare the whole sequence a manager drove.
 */
package app.ad;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import app.ads.BaseAdController;
import config.AdConfig;

/** A controller that records the calls it gets. */
public class FakeAd extends BaseAdController<AdConfig> {
    public boolean ready;
    public final List<String> calls = new ArrayList<>();

    /**
     * The alias is the given name and the id is the name plus "_id", so FakeAd("c", true) appears
     * as c in callbacks.
     */
    public FakeAd(String alias, boolean ready) {
        super(new AdConfig("media", alias + "_id", alias, 0));
        this.ready = ready;
    }

    @Override
    public void loadAd(Activity act) {
        calls.add("load");
    }

    @Override
    public boolean isAdReady(Activity act) {
        return ready;
    }

    /**
     * Fallback loading and release leave calls untouched, so assertions see only load and
     * lifecycle words.
     */
    @Override
    public void loadFallback(Activity act) {}

    @Override
    public void release(Activity act) {}

    @Override
    public void onResume(Activity act) {
        calls.add("resume");
    }

    @Override
    public void onPause(Activity act) {
        calls.add("pause");
    }

    @Override
    public void onDismiss(Activity act) {
        calls.add("dismiss");
    }

    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        calls.add("result " + requestCode + " " + resultCode);
    }
}
