package com.wepie.ad.entity;

import android.app.Application;

import java.util.ArrayList;

import app.ads.BaseAdController;

/**
 * The ad controllers the app offers, per kind: table (interstitial and native), video and custom.
 */
public class ADConfig {
    public Application application;
    public ArrayList<BaseAdController> tableADS = new ArrayList<>();
    public ArrayList<BaseAdController> videoADS = new ArrayList<>();
    public ArrayList<BaseAdController> customADS = new ArrayList<>();

    private ADConfig(Application application) {
        this.application = application;
    }

    public static ADConfig newBuilder(Application application) {
        return new ADConfig(application);
    }

    public ADConfig addTableAds(ArrayList<BaseAdController> ads) {
        tableADS.addAll(ads);
        return this;
    }

    public ADConfig addVideoAds(ArrayList<BaseAdController> ads) {
        videoADS.addAll(ads);
        return this;
    }

    /**
     * Also sets debug on the config of every ad held now, so that the SDK init gets it.
     */
    public ADConfig setDebug(boolean debug) {
        ArrayList<BaseAdController> all = new ArrayList<>(tableADS);
        all.addAll(videoADS);
        all.addAll(customADS);
        for (BaseAdController ad : all) {
            ad.getConfig().debug = debug;
        }
        return this;
    }
}
