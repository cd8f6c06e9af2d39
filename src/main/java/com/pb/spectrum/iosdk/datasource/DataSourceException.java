/*
 * Checked exception for data source failures, built either by wrapping a cause or from a message
 * alone.
 */
package com.pb.spectrum.iosdk.datasource;

/**
 * A data source that cannot be opened, read or written.
 */
public class DataSourceException extends Exception {

    public DataSourceException(Throwable cause) {
        super(cause);
    }

    public DataSourceException(String message) {
        super(message);
    }
}
