/*
 * Stores one order line, built once and read through getters; getQuantity and getSubtotal return
 * the qty and rowTotal strings unparsed, so callers doing arithmetic must parse them and handle
 * text that is not a number.
 */
package com.talmevan.lts.model;

import java.util.List;

/**
 * A line of an order; price, quantity and row total arrive as strings.
 */
public class OrderItem {
    private String productId;
    private String productName;
    private String model;
    private String price;
    private String qty;
    private String rowTotal;
    /**
     * The list passed in is stored itself, not copied, so later changes to it show through
     * getImages.
     */
    private List<GoodImage> images;

    public OrderItem(String productId, String productName, String model, String price, String qty,
            String rowTotal, List<GoodImage> images) {
        this.productId = productId;
        this.productName = productName;
        this.model = model;
        this.price = price;
        this.qty = qty;
        this.rowTotal = rowTotal;
        this.images = images;
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return productName;
    }

    public String getModel() {
        return model;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return qty;
    }

    public String getSubtotal() {
        return rowTotal;
    }

    public List<GoodImage> getImages() {
        return images;
    }
}
