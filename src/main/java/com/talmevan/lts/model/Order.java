/*
 * Keeps four of the eleven constructor values (incrementId, status, createdAt and items) and drops
 * the rest, so the order id, state, totals and customer details cannot be read back from an Order.
 */
package com.talmevan.lts.model;

import java.util.List;

/**
 * An order of the order lists: shown as its increment id, status and creation time.
 */
public class Order {
    private String incrementId;
    private String status;
    private String createdAt;
    private List<OrderItem> items;

    public Order(String orderId, String incrementId, String state, String status, String createdAt,
            String updatedAt, String totalItemCount, String customerId, String customerEmail,
            String customerName, List<OrderItem> items) {
        this.incrementId = incrementId;
        this.status = status;
        this.createdAt = createdAt;
        this.items = items;
    }

    public String getOrderNo() {
        return incrementId;
    }

    /**
     * getType returns the status text, not a separate type field.
     */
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
