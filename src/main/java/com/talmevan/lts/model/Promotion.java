/*
 * Keeps seven of the twelve constructor values; availability, qty, categoryIds, smallImage and
 * thumbnailImage are dropped. getProductId reads id, and getTitle, getType and getImageUrl read
 * the same fields as getName, getStatus and getImage.
 */
package com.talmevan.lts.model;

/**
 * A promoted product of the promotions request.
 */
public class Promotion {
    private String id;
    private String name;
    private String model;
    private String status;
    private String price;
    private String specialPrice;
    private String image;

    public Promotion(String id, String name, String model, String status, String availability,
            int qty, String price, String specialPrice, String categoryIds, String image,
            String smallImage, String thumbnailImage) {
        this.id = id;
        this.name = name;
        this.model = model;
        this.status = status;
        this.price = price;
        this.specialPrice = specialPrice;
        this.image = image;
    }

    public String getProductId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public String getStatus() {
        return status;
    }

    /**
     * getType returns the status text, the same value as getStatus.
     */
    public String getType() {
        return status;
    }

    public String getPrice() {
        return price;
    }

    /**
     * specialPrice is stored apart from price; choosing or comparing the two is left to the
     * caller.
     */
    public String getSpecialPrice() {
        return specialPrice;
    }

    public String getImage() {
        return image;
    }

    public String getImageUrl() {
        return image;
    }
}
