package com.talmevan.lts.model;

/**
 * An image of an order line.
 */
public class GoodImage {
    private String url;

    public GoodImage(String id, String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
