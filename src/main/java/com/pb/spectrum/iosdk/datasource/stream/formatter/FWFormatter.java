package com.pb.spectrum.iosdk.datasource.stream.formatter;

import com.g1.dcg.stage.type.TypeConverter;
import com.g1.dcg.stage.type.TypeConverterException;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

/**
 * This formats the data to be written to fixed width flat file.
 */

public class FWFormatter extends AbstractFormatter {

    protected char padChar = ' ';
    protected List<Integer> startPosition = null;
    protected List<Integer> length = null;
    protected int recordLength;

    public FWFormatter(List<Integer> startPosition, List<Integer> length, int recordLength, List<TypeConverter> typeConverters) {
        super(typeConverters);
        this.startPosition = startPosition;
        this.length = length;
        this.recordLength = recordLength;
    }

    @Override
    public String formatHeaders(List<String> fieldNames) throws RecordFormatException {
        return formatData(fieldNames);
    }

    /**
     * Converts the values of a record and places them at their fixed positions.
     *
     * @param data - the field values of a record
     * @throws RecordFormatException
     */

    @Override
    public String format(List data) throws RecordFormatException {
        try {
            List<String> convertedData = convertData(data);
            return formatData(convertedData);

        } catch (TypeConverterException e) {
            throw new RecordFormatException(e);
        }

    }

    /**
     * Loops through the converted data and copies them into start position gradually
     *
     * @param convertedData - formatted data
     */
    protected String formatData(List<String> convertedData) {
        // The record is exactly recordLength chars, pre-filled with padChar. Null values and
        // unused positions stay padding.
        char[] buffer = new char[recordLength];
        Arrays.fill(buffer, padChar);

        for (int j = 0; j < convertedData.size(); j++) {
            String value = convertedData.get(j);
            // value can be null, system may try to format shorter length record to output format that has more
            // fields. If this is the case than copying nothing and leaving the rest filled with padChar
            if (value != null) {
                // startPosition and length are read by field index, so both need at least as many
                // entries as convertedData. A value longer than its field is cut. For example,
                // "ABCDE" with start 5 and length 3 puts "ABC" at positions 5 to 7. If start +
                // copied length exceeds recordLength, getChars throws.
                value.getChars(0, Math.min(value.length(), length.get(j)), buffer, startPosition.get(j));
            }
        }

        return new String(buffer);
    }

    @Override
    public String format(List data, String encoding) throws RecordFormatException {
        try {
            List<String> convertedData = convertData(data);
            return formatData(convertedData, encoding);

        } catch (TypeConverterException e) {
            throw new RecordFormatException(e);
        }

    }

    protected String formatData(List<String> convertedData, String encoding) throws RecordFormatException {
        // Here field lengths and positions count encoded bytes, not chars. For example, a
        // character that takes 2 bytes in the encoding uses 2 of its field's positions.
        byte[] buffer = new byte[recordLength];
        Arrays.fill(buffer, (byte) 0x20);
        int bytesLength = 0, startPos = 0, fieldLength = 0;
        int copyLength = 0;


        for (int j = 0; j < convertedData.size(); j++) {
            String value = convertedData.get(j);
            // value can be null, system may try to format shorter length record to output format that has more
            // fields. If this is the case than copying nothing and leaving the rest filled with spaces
            if (value != null) {
                try {
                    byte[] valueBytes = value.getBytes(encoding);
                    bytesLength = valueBytes.length;
                    startPos = startPosition.get(j);
                    fieldLength = length.get(j);
                    copyLength = Math.min(bytesLength, fieldLength);
                    // Throws ArrayIndexOutOfBoundsException if startPos + copyLength exceeds
                    // recordLength.
                    System.arraycopy(valueBytes, 0, buffer, startPos, copyLength);
                } catch (UnsupportedEncodingException e) {
                    throw new RecordFormatException(e);
                }
            }
        }

        try {
            // The bytes are decoded back with the same encoding, so the returned String's char
            // length can differ from recordLength.
            return new String(buffer, encoding);
        } catch (UnsupportedEncodingException e) {
            throw new RecordFormatException(e);
        }
    }
}
