/*
 * Built from a reason and the raw record: reason "Unclosed qualifier" with record "a,b" gives the
 * message "Unclosed qualifier: a,b".
 */
package com.pb.spectrum.iosdk.datasource;

import java.io.IOException;

/**
 * A record that cannot be split into its values; the message names the record.
 */
public class RecordParseException extends IOException {

    public RecordParseException(String message, String record) {
        super(message + ": " + record);
    }
}
