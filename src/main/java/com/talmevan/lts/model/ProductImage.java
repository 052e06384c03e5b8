package com.talmevan.lts.model;

/**
 * One picture of a product's detail banner.
 */
public class ProductImage {
    private String url;

    public ProductImage(String id, String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return url;
    }
}
