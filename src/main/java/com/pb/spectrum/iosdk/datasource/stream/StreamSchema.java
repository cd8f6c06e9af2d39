package com.pb.spectrum.iosdk.datasource.stream;

/**
 * Marks the configurations that describe the layout of a stream.
 */
public interface StreamSchema {
}
