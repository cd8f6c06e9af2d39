package com.pb.spectrum.iosdk.datasource.stream.formatter;

import com.g1.dcg.stage.type.TypeConverter;
import com.g1.dcg.stage.type.TypeConverterException;

import java.util.List;

import org.apache.commons.lang.NotImplementedException;

/**
 * This formats the data to be written to flat customized CSV file.
 */

public class CSVFormatter extends AbstractFormatter {

    private char fieldDelimiter;
    private char textQualifier;
    private boolean[] useQualifier;

    /**
     * Init formatter
     *
     * @param fieldDelimiter              - field delimiter
     * @param textQualifier               - text qualifier
     * @param useQualifier                - flags for the qualified fields
     * @param typeConverters - list of type converters
     */
    public CSVFormatter(char fieldDelimiter, char textQualifier, boolean[] useQualifier, List<TypeConverter> typeConverters) {
        super(typeConverters);
        this.fieldDelimiter = fieldDelimiter;
        this.textQualifier = textQualifier;
        this.useQualifier = useQualifier;
    }

    public CSVFormatter(boolean[] useQualifier, List<TypeConverter> typeConverters) {
        super(typeConverters);
        this.useQualifier = useQualifier;
    }

    @Override
    public String formatHeaders(List<String> fieldNames) throws RecordFormatException {
        return formatData(fieldNames, true);
    }

    /**
     * Formats the values with delimiter
     */
    @Override
    public String format(List data) throws RecordFormatException {
        try {
            List<String> convertedData = convertData(data);
            return formatData(convertedData, false);

        } catch (TypeConverterException e) {
            throw new RecordFormatException(e);
        }

    }

    @Override
    public String format(List data, String encoding) throws RecordFormatException {
        throw new NotImplementedException("Not required at this point of time");
    }

    /**
     * Decorates the data with qualifier and delimiter based on supplied parameters
     * @param convertedData
     * @param isHeader
     */
    private String formatData(List<String> convertedData, boolean isHeader) {
        boolean hasTextQualifier = this.textQualifier != '\u0000';
        if (convertedData != null && convertedData.size() > 0) {
            StringBuilder delimited = new StringBuilder();
            for (int i = 0; i < convertedData.size(); i++) {
                String value = convertedData.get(i);
                if (value != null) {
                    if (hasTextQualifier && (useQualifier[i] || isHeader)) {
                        delimited.append(textQualifier);
                        // A qualifier inside the value is doubled, so that the value reads back whole.
                        delimited.append(value.replace(String.valueOf(textQualifier), String.valueOf(textQualifier) + textQualifier));
                        delimited.append(textQualifier);
                    } else {
                        delimited.append(value);
                    }
                }

                if (i < convertedData.size() - 1 && fieldDelimiter != '\u0000') {
                    delimited.append(fieldDelimiter);
                }
            }
            return delimited.toString();
        }
        return null;
    }
}
