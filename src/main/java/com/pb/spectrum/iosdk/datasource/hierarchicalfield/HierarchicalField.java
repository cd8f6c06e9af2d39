/*
 * A Field subclass that adds a value kind; the type name inherited from Field is kept separately
 * from this FieldType.
 */
package com.pb.spectrum.iosdk.datasource.hierarchicalfield;

import com.pb.spectrum.iosdk.datasource.Field;

/**
 * A field whose values may be lists or nested schemas, as its {@link FieldType} says.
 */
public class HierarchicalField extends Field {

    /**
     * Null until set, including after the name-only constructor.
     */
    private FieldType fieldType;

    public HierarchicalField() {
    }

    public HierarchicalField(String name) {
        setName(name);
    }

    public FieldType getFieldType() {
        return fieldType;
    }

    public void setFieldType(FieldType fieldType) {
        this.fieldType = fieldType;
    }
}
