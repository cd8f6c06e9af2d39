/*
 * Call init with the file, proxy user and Hadoop settings, then call next until it returns null,
 * then close.
 */
package com.pb.spectrum.iosdk.datasource.sequence;

import java.net.URI;
import java.util.Map;

/**
 * Reads the key/value pairs of a Hadoop sequence file, one pair at a time, as text.
 */
public interface SequenceFileReaderAbstract {

    void init(URI file, String proxyUser, Map<String, String> conf) throws Exception;

    /**
     * Returns the key and the value of the next pair, or null at the end.
     */
    String[] next() throws Exception;

    void close() throws Exception;

}
