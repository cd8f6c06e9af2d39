package com.pb.spectrum.iosdk.datasource.stream.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits a delimited record at each field delimiter that no text qualifier encloses; the
 * qualifiers themselves are dropped, and a doubled one inside a qualified value stands for one. A
 * NUL qualifier means none.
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
        char previous = '\u0000';
        for (char c : record.toCharArray()) {
            if (c == textQualifier && textQualifier != '\u0000') {
                if (!qualified && previous == textQualifier) {
                    value.append(c);
                }
                qualified = !qualified;
            } else if (c == fieldDelimiter && !qualified) {
                values.add(value.toString());
                value.setLength(0);
            } else {
                value.append(c);
            }
            previous = c;
        }
        values.add(value.toString());
        return values;
    }
}
