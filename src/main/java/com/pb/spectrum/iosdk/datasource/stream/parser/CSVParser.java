package com.pb.spectrum.iosdk.datasource.stream.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits a delimited record at each field delimiter that no text qualifier encloses; the
 * qualifiers themselves are dropped. A NUL qualifier means none.
 */
public class CSVParser implements Parser {

    private final char fieldDelimiter;
    private final char textQualifier;

    public CSVParser(char fieldDelimiter, char textQualifier) {
        this.fieldDelimiter = fieldDelimiter;
        this.textQualifier = textQualifier;
    }

    @Override
    public List<Serializable> parse(String record) {
        List<Serializable> values = new ArrayList<Serializable>();
        StringBuilder value = new StringBuilder();
        boolean qualified = false;
        for (char c : record.toCharArray()) {
            if (c == textQualifier && textQualifier != '\u0000') {
                qualified = !qualified;
            } else if (c == fieldDelimiter && !qualified) {
                values.add(value.toString());
                value.setLength(0);
            } else {
                value.append(c);
            }
        }
        values.add(value.toString());
        return values;
    }
}
