/*
 * Delimited-file reader settings, matched field for field by the writer configuration so that a
 * converter can copy them across.
 */
package com.pb.spectrum.iosdk.datasource.stream;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Configures the reading of a delimited file. An empty text qualifier means none; no line
 * separator means the platform's.
 */
@XmlRootElement
public class CSVStreamDataSourceReaderConfiguration extends LineBasedStreamDataSourceReaderConfiguration {

    /**
     * Only its first character is used, so "||" splits like "|"; null or empty becomes the NUL
     * character.
     */
    private String fieldSeparator;
    /**
     * Reduced to its first character the same way; null or empty becomes NUL.
     */
    private String textQualifier;
    /**
     * Passed to the line scanner as given, null included.
     */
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
