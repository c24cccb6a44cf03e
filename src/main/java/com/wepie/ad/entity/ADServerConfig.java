package com.wepie.ad.entity;

import java.util.ArrayList;

/**
 * The ad switch and, per ad type, the graded aliases of the ads to use.
 */
public class ADServerConfig {
    private boolean adOpen;

    public ArrayList<KeyValueParam<Integer>> interstitialConfig = new ArrayList<>();
    public ArrayList<KeyValueParam<Integer>> videoConfig = new ArrayList<>();
    public ArrayList<KeyValueParam<Integer>> customConfig = new ArrayList<>();

    public ADServerConfig(boolean adOpen) {
        this.adOpen = adOpen;
    }

    public boolean isAdOpen() {
        return adOpen;
    }
}
