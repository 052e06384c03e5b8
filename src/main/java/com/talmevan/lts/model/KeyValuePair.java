package com.talmevan.lts.model;

/**
 * An office entry: key is the office code sent at sign-up, value the name shown.
 */
public class KeyValuePair {
    public String key;
    public String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
