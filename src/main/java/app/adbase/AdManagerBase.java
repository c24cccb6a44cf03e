package app.adbase;

import android.app.Activity;
import android.app.Application;

import com.wepie.ad.entity.KeyValueParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.adevent.ErrorListener;
import app.ads.AdRegistry;
import app.ads.BaseAdController;
import app.sdk.SdkConfig;
import callback.AdCallback;
import listener.AdActionCallback;

/**
 * Base of the ad managers: keeps the candidate controllers, registers the graded ones per type,
 * and initializes, loads, checks and shows them. Errors from a type with no registered ads are
 * caught and logged, as in the managers.
 */
public abstract class AdManagerBase extends AdRegistry implements ErrorListener {

    private boolean enabled = true;

    private ArrayList<BaseAdController> ads = new ArrayList<>();

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAds(ArrayList<BaseAdController> ads) {
        this.ads = ads;
    }

    public abstract void log(String string);

    /**
     * Registers under type the candidates whose alias is a key of params, highest value first;
     * equal values keep the order of params, and a value of 0 or less leaves the ad out. What was
     * registered under type before is replaced.
     */
    public void setConfig(AdType type, ArrayList<KeyValueParam<Integer>> params) {
        try {
            getAds(type).clear();
        } catch (Exception e) {
            // nothing registered under type yet
        }
        ArrayList<KeyValueParam<Integer>> graded = new ArrayList<>();
        for (KeyValueParam<Integer> param : params) {
            if (param.value > 0) {
                graded.add(param);
            }
        }
        Collections.sort(graded, new Comparator<KeyValueParam<Integer>>() {
            @Override
            public int compare(KeyValueParam<Integer> a, KeyValueParam<Integer> b) {
                return b.value.compareTo(a.value);
            }
        });
        for (KeyValueParam<Integer> param : graded) {
            for (BaseAdController ad : ads) {
                if (param.key.equals(ad.getConfig().alias)) {
                    register(type, ad);
                }
            }
        }
    }

    public void initialize(AdType type, Application app, SdkConfig sdkConfig) {
        try {
            for (BaseAdController ad : getAds(type)) {
                ad.setErrorListener(this);
                ad.initialize(app, sdkConfig);
            }
        } catch (Exception e) {
            log(e.getMessage());
        }
    }

    public void preload(AdType type, Activity activity) {
        try {
            for (BaseAdController ad : getAds(type)) {
                if (!ad.isAdReady(activity)) {
                    ad.loadAd(activity);
                }
            }
        } catch (Exception e) {
            log(e.getMessage());
        }
    }

    public boolean isReady(AdType type, Activity activity) {
        try {
            for (BaseAdController ad : getAds(type)) {
                if (ad.isAdReady(activity)) {
                    return true;
                }
            }
        } catch (Exception e) {
            log(e.getMessage());
        }
        return false;
    }

    /**
     * Shows the first ready ad, telling the callback's onShow its alias. With none ready, the
     * first ad's setup reports the failure (and reloads); with no ad at all the callback gets
     * onFail(null, "").
     */
    public void show(AdType type, Activity activity, boolean isCheck, final AdActionCallback callback) {
        ArrayList<BaseAdController> typeAds;
        try {
            typeAds = getAds(type);
        } catch (Exception e) {
            log(e.getMessage());
            typeAds = new ArrayList<>();
        }
        if (typeAds.isEmpty()) {
            callback.onFail(null, "");
            return;
        }
        BaseAdController target = typeAds.get(0);
        boolean ready = false;
        for (BaseAdController ad : typeAds) {
            if (ad.isAdReady(activity)) {
                target = ad;
                ready = true;
                break;
            }
        }
        if (ready) {
            callback.onShow(target.getConfig().alias);
        }
        target.setup(activity, isCheck, null, new AdCallback() {
            @Override
            public void onSuccess(String adId) {
                callback.onClose(adId);
            }

            @Override
            public void onError(String adId, String message) {
                callback.onFail(adId, message);
            }
        });
    }

    public void pauseAds(AdType type, Activity activity) {
        try {
            for (BaseAdController ad : getAds(type)) {
                ad.onPause(activity);
            }
        } catch (Exception e) {
            log(e.getMessage());
        }
    }

    public void resumeAds(AdType type, Activity activity) {
        try {
            for (BaseAdController ad : getAds(type)) {
                ad.onResume(activity);
            }
        } catch (Exception e) {
            log(e.getMessage());
        }
    }

    public void onPause(Activity activity) {
        for (BaseAdController ad : ads) {
            ad.onPause(activity);
        }
    }

    public void onResume(Activity activity) {
        for (BaseAdController ad : ads) {
            ad.onResume(activity);
        }
    }
}
