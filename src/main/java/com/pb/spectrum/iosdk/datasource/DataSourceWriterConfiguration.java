/*
 * Base of all writer settings; it holds only the field list, which the converters pass unchanged
 * into the matching reader configuration.
 */
package com.pb.spectrum.iosdk.datasource;

import java.util.List;

/**
 * Configures a {@link DataSourceWriter}: the fields of the records it writes.
 */
public abstract class DataSourceWriterConfiguration {

    private List<Field> fields;

    public List<Field> getFields() {
        return fields;
    }

    public void setFields(List<Field> fields) {
        this.fields = fields;
    }
}
