/*
 * Holds one TypeConverter per field position; subclasses call convertData to turn a record's
 * values into text before writing them out.
 */
package com.pb.spectrum.iosdk.datasource.stream.formatter;

import com.g1.dcg.stage.type.TypeConverter;
import com.g1.dcg.stage.type.TypeConverterException;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the formatters: turns a record's values into text, each through its field's
 * {@link TypeConverter}.
 */
public abstract class AbstractFormatter implements Formatter {

    private final List<TypeConverter> typeConverters;

    protected AbstractFormatter(List<TypeConverter> typeConverters) {
        this.typeConverters = typeConverters;
    }

    /**
     * @return the text of each value, in order; a null value stays null
     */
    protected List<String> convertData(List data) throws TypeConverterException {
        List<String> converted = new ArrayList<String>();
        for (int i = 0; i < data.size(); i++) {
            Object value = data.get(i);
            // The value at index i uses converter i, so data longer than the converter list makes
            // get throw IndexOutOfBoundsException. Null values skip conversion entirely.
            converted.add(value == null ? null : typeConverters.get(i).convert(value));
        }
        return converted;
    }
}
