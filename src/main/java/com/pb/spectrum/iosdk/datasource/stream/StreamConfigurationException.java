/*
 * Checked exception carrying only a message, for a stream configuration that cannot be served.
 */
package com.pb.spectrum.iosdk.datasource.stream;

/**
 * A stream configuration that cannot be served.
 */
public class StreamConfigurationException extends Exception {

    public StreamConfigurationException(String message) {
        super(message);
    }
}
