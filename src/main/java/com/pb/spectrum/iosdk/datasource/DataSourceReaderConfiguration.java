/*
 * Common reader settings that every concrete reader configuration inherits. XmlTransient keeps
 * this base type out of the XML binding, so its subclasses carry these properties.
 */
package com.pb.spectrum.iosdk.datasource;

import java.util.List;

import javax.xml.bind.annotation.XmlTransient;

/**
 * Configures a {@link DataSourceReader}: the fields of its records, the number of rows to skip
 * and the most rows to read (0 means no limit).
 */
@XmlTransient
public abstract class DataSourceReaderConfiguration {

    /**
     * Null until set; the setter stores the given list itself, so later changes to that list show
     * here.
     */
    private List<Field> fields;
    /**
     * A value of 0, the default, means no limit.
     */
    private int maxRows;
    private int firstRecord;

    public List<Field> getFields() {
        return fields;
    }

    public void setFields(List<Field> fields) {
        this.fields = fields;
    }

    public int getMaxRows() {
        return maxRows;
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    public int getFirstRecord() {
        return firstRecord;
    }

    public void setFirstRecord(int firstRecord) {
        this.firstRecord = firstRecord;
    }
}
