package com.talmevan.lts.model;

/**
 * A file attached to a product's detail data.
 */
public class Attachment {
    public Attachment(String fileId, String productId, String fileUrl, String fileName, String url) {
    }
}
