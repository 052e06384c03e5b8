/*
 * Holds one shop option; id, name and keyword have no setters here, so only the selection flag
 * changes.
 */
package com.talmevan.lts.model;

/**
 * A left-hand shop option of the search screens; selected drives its highlight.
 */
public class Category2 {
    private String id;
    private String name;
    private String keyword;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getKeyword() {
        return keyword;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * setSelected and setChecked write the same flag, so either call changes what isSelected
     * returns.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setChecked(boolean checked) {
        this.selected = checked;
    }
}
