package com.talmevan.lts.model;

import java.util.List;

/**
 * An order of the order lists: shown as its increment id, status and creation time.
 */
public class Order {
    private String orderId;
    private String incrementId;
    private String state;
    private String status;
    private String createdAt;
    private String updatedAt;
    private String totalItemCount;
    private String customerId;
    private String customerEmail;
    private String customerName;
    private List<OrderItem> items;

    public Order(String orderId, String incrementId, String state, String status, String createdAt,
            String updatedAt, String totalItemCount, String customerId, String customerEmail,
            String customerName, List<OrderItem> items) {
        this.orderId = orderId;
        this.incrementId = incrementId;
        this.state = state;
        this.status = status;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.totalItemCount = totalItemCount;
        this.customerId = customerId;
        this.customerEmail = customerEmail;
        this.customerName = customerName;
        this.items = items;
    }

    public String getOrderNo() {
        return incrementId;
    }

    public String getType() {
        return status;
    }

    public String getTime() {
        return createdAt;
    }

    public List<OrderItem> getItems() {
        return items;
    }
}
