/*
 * Holds one immutable specification row in one of two shapes: a full entry with value, value type
 * and unit, marked by type 1, or a title-only entry, marked by type 0, whose value fields are
 * null. Callers can tell the shapes apart through getType instead of testing each field for null.
 */
package com.welrelio.huawei.core.models;

import com.welrelio.models.enums.TypeValueEnum;

public class SpecificationExtendModel {
    private final String title;
    private final long id;
    private final TypeValueEnum valueEnum;
    private final String unit;
    private final String value;
    /**
     * Set only by the constructors: 1 for a full entry, 0 for a title-only entry.
     */
    private final int type;

    public SpecificationExtendModel(String title, long id, TypeValueEnum valueEnum, String unit, String value) {
        this.title = title;
        this.id = id;
        this.valueEnum = valueEnum;
        this.unit = unit;
        this.value = value;
        type = 1;
    }

    public SpecificationExtendModel(String title, long id) {
        this.title = title;
        this.id = id;
        // Final fields must be assigned in every constructor, so the title-only form sets the
        // value fields to null explicitly.
        type = 0;
        valueEnum = null;
        unit = null;
        value = null;
    }

    @Override
    public String toString() {
        return "SpecificationExtendModel{" +
                "title='" + title + '\'' +
                ", id=" + id +
                ", valueEnum=" + valueEnum +
                ", unit='" + unit + '\'' +
                ", value='" + value + '\'' +
                ", type=" + type +
                '}';
    }

    public String getTitle() {
        return title;
    }

    public long getId() {
        return id;
    }

    public TypeValueEnum getValueEnum() {
        return valueEnum;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    public int getType() {
        return type;
    }
}
