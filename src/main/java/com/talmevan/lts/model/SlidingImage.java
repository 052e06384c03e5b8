/*
 * Holds one banner image address, set at construction and read back unchanged.
 */
package com.talmevan.lts.model;

/**
 * A home banner image.
 */
public class SlidingImage {
    private String imgUrl;

    public SlidingImage(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
