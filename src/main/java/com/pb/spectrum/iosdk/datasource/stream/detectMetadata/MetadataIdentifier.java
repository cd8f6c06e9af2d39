/*
 * Contract for detecting a file's layout from its input stream and writing what it finds into the
 * caller's map.
 */
package com.pb.spectrum.iosdk.datasource.stream.detectMetadata;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Map;

/**
 * Finds what it can tell of a file's layout and puts it into the metadata map.
 */
public interface MetadataIdentifier {

    void prepareMetadata(InputStream inputStream, Map<String, Serializable> fileMetadata);

    /**
     * Encodings whose fixed-width records are counted in bytes.
     */
    enum CharacterEncoding {
        MS932, Shift_JIS;

        /**
         * @return the Java charset name
         */
        public String getText() {
            // Returns name() as it is, so the constants must stay spelled as the charset names.
            return name();
        }
    }
}
