package com.talmevan.lts.model;

/**
 * A file attached to a product's detail data.
 */
public class Attachment {
    private String fileId;
    private String productId;
    private String fileUrl;
    private String fileName;
    private String url;

    public Attachment(String fileId, String productId, String fileUrl, String fileName, String url) {
        this.fileId = fileId;
        this.productId = productId;
        this.fileUrl = fileUrl;
        this.fileName = fileName;
        this.url = url;
    }
}
