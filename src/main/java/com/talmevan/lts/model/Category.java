package com.talmevan.lts.model;

import java.util.List;

/**
 * A drawer category. A child's parent id matches its parent's entity id (its code); the drawer
 * code fills the children of each top-level group.
 */
public class Category {
    private String name;
    private String entityId;
    private int parentId;
    private String mobile;
    private String childrenIds;
    private List<Category> children;

    public Category(String name, String entityId, int parentId, String mobile, String childrenIds) {
        this.name = name;
        this.entityId = entityId;
        this.parentId = parentId;
        this.mobile = mobile;
        this.childrenIds = childrenIds;
    }

    public String getName() {
        return name;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getCode() {
        return entityId;
    }

    public int getParentId() {
        return parentId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getChildrenIds() {
        return childrenIds;
    }

    public List<Category> getChildren() {
        return children;
    }

    public void setChildren(List<Category> children) {
        this.children = children;
    }
}
