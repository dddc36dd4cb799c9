/*
 * Immutable holder for one device property: its own id, a filter id, a specification id and the
 * raw string value. All four are set once in the constructor and only read afterwards.
 */
package com.welrelio.huawei.core.models;

public class DevicePropertyModel {
    private final long id;
    private final long idFilter;
    private final long idSpecification;
    private final String value;

    public DevicePropertyModel(long id, long idFilter, long idSpecification, String value) {
        this.id  = id;
        this.idFilter  = idFilter;
        this.idSpecification  = idSpecification;
        this.value  = value;
    }

    public long getId() {
        return id;
    }

    public long getIdFilter() {
        return idFilter;
    }

    public long getIdSpecification() {
        return idSpecification;
    }

    public String getValue() {
        return value;
    }


}
