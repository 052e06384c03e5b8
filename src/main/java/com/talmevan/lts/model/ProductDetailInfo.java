/*
 * Holds detail-page data built once from the product info reply. The constructor takes nineteen
 * values but keeps twelve; productId, availability, type, image, smallImage, thumbnailImage and
 * attachments are dropped, so the banner can use only the images list and attachments cannot be
 * read from this object.
 */
package com.talmevan.lts.model;

import java.util.List;

/**
 * A product's detail page data from the product info request.
 */
public class ProductDetailInfo {
    private String productName;
    private String shortDescription;
    private String description;
    private String model;
    private String status;
    /**
     * qty is the only number; the other values, price included, stay strings as received.
     */
    private int qty;
    private String price;
    private String set;
    private List<ProductImage> images;
    private String specifications;
    private String specialPrice;
    private String productUrl;

    public ProductDetailInfo(String productId, String productName, String shortDescription,
            String description, String model, String status, int qty, String availability,
            String price, String set, String type, String image, String smallImage,
            String thumbnailImage, List<ProductImage> images, String specifications,
            List<Attachment> attachments, String specialPrice, String productUrl) {
        this.productName = productName;
        this.shortDescription = shortDescription;
        this.description = description;
        this.model = model;
        this.status = status;
        this.qty = qty;
        this.price = price;
        this.set = set;
        this.images = images;
        this.specifications = specifications;
        this.specialPrice = specialPrice;
        this.productUrl = productUrl;
    }

    public String getName() {
        return productName;
    }

    /**
     * The additional info is the short description, not a separate field.
     */
    public String getAdditionalInfo() {
        return shortDescription;
    }

    public String getDescription() {
        return description;
    }

    public String getModel() {
        return model;
    }

    public String getStatus() {
        return status;
    }

    public int getQty() {
        return qty;
    }

    public String getPrice() {
        return price;
    }

    /**
     * The set quantity is the set value, still a string, so callers must parse it if they need a
     * count.
     */
    public String getSetQuantity() {
        return set;
    }

    public List<ProductImage> getImages() {
        return images;
    }

    public String getSpec() {
        return specifications;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    /**
     * The share address is the productUrl passed to the constructor.
     */
    public String getShareUrl() {
        return productUrl;
    }
}
