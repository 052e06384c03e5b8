package com.talmevan.lts.model;

/**
 * A video of the support pages: its type is the title shown, icon the picture.
 */
public class Video {
    private String type;
    private String url;
    private String icon;

    public Video(String type, String url, String icon) {
        this.type = type;
        this.url = url;
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    public String getImageUrl() {
        return icon;
    }
}
