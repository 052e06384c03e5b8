package com.talmevan.lts.model;

/**
 * A knowledge-base article with its HTML content.
 */
public class Article {
    public String articleId;
    public String articleName;
    public String articleDate;
    public String articleContent;

    public String getTitle() {
        return articleName;
    }

    public String getContent() {
        return articleContent;
    }
}
