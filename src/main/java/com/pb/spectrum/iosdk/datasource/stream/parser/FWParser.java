/*
 * startPosition and length are parallel lists with one entry per field, and start positions count
 * from zero. Values come out in list order.
 */
package com.pb.spectrum.iosdk.datasource.stream.parser;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Cuts each field's value out of a record at its start position and length. With an encoding,
 * positions and lengths count the record's bytes in it, else its characters. A field beyond the
 * end of the record gives what is there, down to an empty value.
 */
public class FWParser implements Parser {

    private final List<Integer> startPosition;
    private final List<Integer> length;
    private final Charset charset;

    public FWParser(List<Integer> startPosition, List<Integer> length, String encoding) {
        this.startPosition = startPosition;
        this.length = length;
        this.charset = encoding == null ? null : Charset.forName(encoding);
    }

    @Override
    public List<Serializable> parse(String record) {
        // Encoding the record into bytes makes offsets count bytes, which matters for multi-byte
        // charsets.
        byte[] bytes = charset == null ? null : record.getBytes(charset);
        int size = bytes == null ? record.length() : bytes.length;
        List<Serializable> values = new ArrayList<Serializable>();
        for (int j = 0; j < startPosition.size(); j++) {
            int start = Math.min(startPosition.get(j), size);
            // Example: a 5-unit record with start 3 and length 4 gives end min(7,5)=5, so the
            // value holds two units. A start of 8 is clamped to 5, which gives an empty value.
            int end = Math.min(start + length.get(j), size);
            // In byte mode, a cut through a multi-byte character decodes that partial character to
            // the charset's replacement.
            values.add(bytes == null ? record.substring(start, end) : new String(bytes, start, end - start, charset));
        }
        return values;
    }
}
