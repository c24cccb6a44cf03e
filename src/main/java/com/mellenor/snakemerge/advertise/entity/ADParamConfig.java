package com.mellenor.snakemerge.advertise.entity;

import com.wepie.ad.entity.KeyValueParam;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The game's ad_config, read by Gson. intertitial_grade maps an interstitial ad's alias to its
 * grade.
 */
public class ADParamConfig {
    public LinkedHashMap<String, Integer> intertitial_grade;

    /**
     * The grades as a list, in the order the game gave them.
     */
    public ArrayList<KeyValueParam<Integer>> convertInterConfig() {
        ArrayList<KeyValueParam<Integer>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : intertitial_grade.entrySet()) {
            list.add(new KeyValueParam<>(entry.getKey(), entry.getValue()));
        }
        return list;
    }
}
