package com.talmevan.lts.model;

/**
 * The current catalog PDF version and address of each customer group.
 */
public class VersionInfo {
    public String group1Version;
    public String group1Url;
    public String group2Version;
    public String group2Url;

    public VersionInfo(String group1Version, String group1Url, String group2Version, String group2Url) {
        this.group1Version = group1Version;
        this.group1Url = group1Url;
        this.group2Version = group2Version;
        this.group2Url = group2Url;
    }
}
