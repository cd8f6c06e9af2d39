package com.pb.spectrum.iosdk.datasource.stream.formatter;

import java.util.List;

/**
 * This formats the data read, into String
 */

public interface Formatter {

    /**
     * Format headers using the data
     */
    String formatHeaders(List<String> fieldNames) throws RecordFormatException;

    /**
     * Formats the data record
     *
     * @param data - non null data
     */
    String format(List data) throws RecordFormatException;

    /**
     * Formats the data into encoding specific format
     *
     * @param data     - non null data
     * @param encoding - encoding provided. So that bytes length populates appropriately
     * @throws RecordFormatException
     */
    String format(List data, String encoding) throws RecordFormatException;
}
