package com.welrelio.huawei.core.models;

/**
 * One catalog tab: the category title shown on the tab and the category id its page loads.
 */
public class CategoryPageItemModel {
    private final String name;
    private final long id;

    public CategoryPageItemModel(String name, long id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }
}
