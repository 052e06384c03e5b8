package com.talmevan.lts.model;

/**
 * One picture of a product's detail banner.
 */
public class ProductImage {
    private String id;
    private String url;

    public ProductImage(String id, String url) {
        this.id = id;
        this.url = url;
    }

    public String getImageUrl() {
        return url;
    }
}
