/*
 * Immutable summary of one device: name, two flags, preview, description, category, sort key and
 * property list. Every field is set in the constructor and exposed through getters only.
 */
package com.welrelio.huawei.core.models;

import java.util.List;

public class DeviceSimpleModel {
    private final long id;
    private final String name;
    private final boolean hot;
    private final boolean newDevice;
    private final String preview;
    private final String description;
    private final long categoryId;
    private final long sort;
    private final List<DevicePropertyModel> propertyModels;

    /**
     * The parameter order differs from the field order: propertyModels comes eighth and sort last,
     * so callers must not swap them.
     */
    public DeviceSimpleModel(long id, String name, boolean hot, boolean newDevice, String preview, String description, long categoryId, List<DevicePropertyModel> propertyModels, long sort) {
        this.id = id;
        this.name = name;
        this.hot = hot;
        this.newDevice = newDevice;
        this.preview = preview;
        this.description = description;
        this.sort = sort;
        this.categoryId = categoryId;
        // The list reference is stored as given and returned unchanged by getPropertyModels, so
        // changes made through either reference are seen by both.
        this.propertyModels = propertyModels;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isHot() {
        return hot;
    }

    public boolean isNewDevice() {
        return newDevice;
    }

    public String getPreview() {
        return preview;
    }

    public String getDescription() {
        return description;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public List<DevicePropertyModel> getPropertyModels() {
        return propertyModels;
    }

    public long getSort() {
        return sort;
    }
}
