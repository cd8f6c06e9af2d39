/*
 * Element kinds nest, so a list of lists is a ListFieldType whose fieldType is another
 * ListFieldType.
 */
package com.pb.spectrum.iosdk.datasource.hierarchicalfield;

/**
 * A list whose elements are of {@link #getFieldType()}.
 */
public class ListFieldType extends FieldType {

    private FieldType fieldType;

    public FieldType getFieldType() {
        return fieldType;
    }

    public void setFieldType(FieldType fieldType) {
        this.fieldType = fieldType;
    }
}
