/*
 * Keeps eight of the fourteen constructor values; qty, availability, set, type, smallImage and
 * thumbnailImage are dropped. Most kept fields have two getter names: getId and getProductId,
 * getTitle and getProductName, getStockStatus and getStatus, getImageUrl and getImage, and
 * getBackgroundUrl and getBackground each read the same field.
 */
package com.talmevan.lts.model;

/**
 * A product row of the search and what's-new lists.
 */
public class Product {
    private String productId;
    private String productName;
    private String model;
    private String status;
    private String price;
    private String image;
    private String background;
    /**
     * specialPrice is kept beside price; nothing here compares them, so choosing which price to
     * show is left to the caller.
     */
    private String specialPrice;

    public Product(String productId, String productName, String model, String status, String qty,
            String availability, String price, String set, String type, String image,
            String smallImage, String thumbnailImage, String background, String specialPrice) {
        this.productId = productId;
        this.productName = productName;
        this.model = model;
        this.status = status;
        this.price = price;
        this.image = image;
        this.background = background;
        this.specialPrice = specialPrice;
    }

    public String getProductId() {
        return productId;
    }

    public String getId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getTitle() {
        return productName;
    }

    public String getModel() {
        return model;
    }

    public String getStatus() {
        return status;
    }

    public String getStockStatus() {
        return status;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getImageUrl() {
        return image;
    }

    public String getBackground() {
        return background;
    }

    public String getBackgroundUrl() {
        return background;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }
}
