/*
 * Groups ad controllers by ad type, keeping types in first-registration order; getAds returns the
 * stored list itself, so changes made to it show up in the registry.
 */
package app.ads;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class AdRegistry {

    public enum AdType {
        VIDEO, INTERSTITIAL, BANNER, SPLASH, CUSTOM
    }

    private LinkedHashMap<AdType, ArrayList<BaseAdController>> adsByType;

    public AdRegistry() {
        this.adsByType = new LinkedHashMap<>();
    }

    public void register(AdType type, BaseAdController ad) {
        if (ad == null) {
            return;
        }
        if (adsByType.containsKey(type)) {
            List<BaseAdController> ads = adsByType.get(type);
            // Duplicates are found by equals, so registering the same controller twice under one
            // type leaves a single entry.
            if (!ads.contains(ad)) {
                ads.add(ad);
            }
        } else {
            ArrayList<BaseAdController> ads = new ArrayList<>();
            ads.add(ad);
            adsByType.put(type, ads);
        }
    }

    /**
     * A type never registered, or one removed by clear, raises a checked Exception rather than
     * yielding an empty list.
     */
    public ArrayList<BaseAdController> getAds(AdType type) throws Exception {
        if (adsByType.containsKey(type)) {
            return adsByType.get(type);
        } else throw new Exception("have no register " + type + " ad");
    }

    public void clear() {
        this.adsByType.clear();
    }
}
