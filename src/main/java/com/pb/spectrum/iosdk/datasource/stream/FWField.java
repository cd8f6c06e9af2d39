/*
 * A Field with position data. The parser and formatters read both values from each field, and a
 * line-sequential record is as long as its furthest field: fields at 0 with length 5 and at 5 with
 * length 3 give 8.
 */
package com.pb.spectrum.iosdk.datasource.stream;

import com.pb.spectrum.iosdk.datasource.Field;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A field at a fixed position of a record: its start position (from 0) and its length.
 */
@XmlRootElement
public class FWField extends Field {

    private int startPosition;
    private int length;

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
