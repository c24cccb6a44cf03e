package com.wepie.ad.entity;

/**
 * One entry of an ad list: key is the ad's alias, value its grade.
 */
public class KeyValueParam<T> {
    public String key;
    public T value;

    public KeyValueParam(String key, T value) {
        this.key = key;
        this.value = value;
    }
}
