/*
 * Line-sequential writer settings. The record length is not stored here; the formatter factory
 * computes it as the largest start position plus length among the fields.
 */
package com.pb.spectrum.iosdk.datasource.stream;

/**
 * Configures the writing of a line-sequential file: {@link FWField}s at fixed positions on
 * separated lines. No line separator means the platform's.
 */
public class LSStreamDataSourceWriterConfiguration extends LineBasedStreamDataSourceWriterConfiguration {

    private String lineSeparator;

    public String getLineSeparator() {
        return lineSeparator;
    }

    public void setLineSeparator(String lineSeparator) {
        this.lineSeparator = lineSeparator;
    }
}
