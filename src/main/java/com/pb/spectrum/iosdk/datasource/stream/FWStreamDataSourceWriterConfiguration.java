/*
 * Fixed-width writer settings; the record length goes to both the scanner and the formatter, and
 * the converter copies it to the reader side.
 */
package com.pb.spectrum.iosdk.datasource.stream;

/**
 * Configures the writing of a fixed-width file: records of one length, no separator, and
 * {@link FWField}s at fixed positions.
 */
public class FWStreamDataSourceWriterConfiguration extends LineBasedStreamDataSourceWriterConfiguration {

    private int recordLength;

    public int getRecordLength() {
        return recordLength;
    }

    public void setRecordLength(int recordLength) {
        this.recordLength = recordLength;
    }
}
