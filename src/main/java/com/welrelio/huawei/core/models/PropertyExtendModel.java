/*
 * Adds a fixed value type and unit to a property entry whose id, sort order and value the
 * superclass holds.
 */
package com.welrelio.huawei.core.models;

import com.welrelio.models.PropertyModel;
import com.welrelio.models.enums.TypeValueEnum;

public class PropertyExtendModel extends PropertyModel {
    private final TypeValueEnum valueEnum;
    private final String unit;

    public PropertyExtendModel(long id, int sort, String value, TypeValueEnum valueEnum, String unit) {
        super(id, sort, value);
        this.valueEnum = valueEnum;
        this.unit = unit;
    }

    @Override
    public String toString() {
        // Prints only the two fields added here, so the id, sort and value held by the superclass
        // do not appear in the output.
        return "PropertyExtendModel{" +
                "valueEnum=" + valueEnum +
                ", unit='" + unit + '\'' +
                '}';
    }
}
