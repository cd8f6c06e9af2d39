/*
 * Delimited-file writer settings; the formatter uses only the first character of the separator and
 * of the qualifier.
 */
package com.pb.spectrum.iosdk.datasource.stream;

/**
 * Configures the writing of a delimited file. An empty text qualifier means none; no line
 * separator means the platform's.
 */
public class CSVStreamDataSourceWriterConfiguration extends LineBasedStreamDataSourceWriterConfiguration {

    private String fieldSeparator;
    /**
     * The formatter applies it only to fields whose type is null or "string", ignoring case, and
     * to the header names.
     */
    private String textQualifier;
    private String lineSeparator;

    public String getFieldSeparator() {
        return fieldSeparator;
    }

    public void setFieldSeparator(String fieldSeparator) {
        this.fieldSeparator = fieldSeparator;
    }

    public String getTextQualifier() {
        return textQualifier;
    }

    public void setTextQualifier(String textQualifier) {
        this.textQualifier = textQualifier;
    }

    public String getLineSeparator() {
        return lineSeparator;
    }

    public void setLineSeparator(String lineSeparator) {
        this.lineSeparator = lineSeparator;
    }
}
