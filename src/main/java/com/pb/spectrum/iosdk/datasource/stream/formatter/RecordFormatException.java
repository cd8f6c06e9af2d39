/*
 * An IOException that wraps the cause of a record that failed formatting.
 */
package com.pb.spectrum.iosdk.datasource.stream.formatter;

import java.io.IOException;

/**
 * A record that cannot be formatted.
 */
public class RecordFormatException extends IOException {

    public RecordFormatException(Throwable cause) {
        super(cause);
    }
}
