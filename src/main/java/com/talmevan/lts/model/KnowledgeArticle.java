/*
 * Stores a knowledge-base entry with three values set once in the constructor; each has two getter
 * names (getId and getKnowledgeId, getTitle and getName, getCategoryName and getBase) that return
 * the same field.
 */
package com.talmevan.lts.model;

/**
 * A knowledge-base entry; base is the section it is grouped under.
 */
public class KnowledgeArticle {
    private String knowledgeId;
    private String name;
    private String base;

    public KnowledgeArticle(String knowledgeId, String name, String base) {
        this.knowledgeId = knowledgeId;
        this.name = name;
        this.base = base;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public String getId() {
        return knowledgeId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public String getBase() {
        return base;
    }

    public String getCategoryName() {
        return base;
    }
}
