package com.talmevan.lts.model;

/**
 * A cart line. The item id is what the cart requests send; the model (sku) is the key of the lines
 * removed after an order is created.
 */
public class CartItem {
    private String itemId;
    private boolean selected;
    private String imageUrl;
    private String name;
    private String model;
    private String price;
    private int quantity;

    public CartItem(String itemId, String productId, boolean selected, String imageUrl, String name,
            String model, String price, int quantity) {
        this.itemId = itemId;
        this.selected = selected;
        this.imageUrl = imageUrl;
        this.name = name;
        this.model = model;
        this.price = price;
        this.quantity = quantity;
    }

    public String getItemId() {
        return itemId;
    }

    public String getId() {
        return itemId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public String getSku() {
        return model;
    }

    public String getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
