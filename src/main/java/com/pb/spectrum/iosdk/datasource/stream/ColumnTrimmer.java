/*
 * Picks one trimming function per field name, so callers fetch a Trimmer once per column and apply
 * it to every value in that column.
 */
package com.pb.spectrum.iosdk.datasource.stream;

import com.g1.dcg.stage.sort.TrimType;

import java.util.Map;

/**
 * Trims each field's text values as its {@link TrimType} says; a field without one is trimmed on
 * both sides.
 */
public class ColumnTrimmer {

    /**
     * Trims one value.
     */
    public interface Trimmer {
        String trim(String value);
    }

    private final Map<String, TrimType> trimFields;

    public ColumnTrimmer(Map<String, TrimType> trimFields) {
        this.trimFields = trimFields;
    }

    public Trimmer getTrimmer(String fieldName) {
        // A null map and a name missing from it both fall back to BOTH; for example, a field
        // mapped to LEFT turns "  a " into "a ".
        TrimType trimType = trimFields == null ? null : trimFields.get(fieldName);
        switch (trimType == null ? TrimType.BOTH : trimType) {
            case NONE:
                return value -> value;
            case LEFT:
                return String::stripLeading;
            case RIGHT:
                return String::stripTrailing;
            default:
                return String::strip;
        }
    }
}
