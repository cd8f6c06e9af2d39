package com.pb.spectrum.iosdk.datasource.stream.formatter;

import com.g1.dcg.stage.type.TypeConverter;

import java.util.Arrays;
import java.util.List;

/**
 * Fixed width formatter that can leave out the trailing padding of a record.
 *
 */

public class LSFormatter extends FWFormatter {
    /**
     * Trailing padding is trimmed unless the five-argument constructor turns it off.
     */
    private boolean trimTrailingSpaces = true;

    public LSFormatter(List<Integer> startPosition, List<Integer> length, int recordLength, List<TypeConverter> typeConverters) {
        super(startPosition, length, recordLength, typeConverters);
    }

    public LSFormatter(List<Integer> startPosition, List<Integer> length, int recordLength, List<TypeConverter> typeConverters, boolean trimTrailingSpaces) {
        this(startPosition, length, recordLength, typeConverters);
        this.trimTrailingSpaces = trimTrailingSpaces;
    }

    @Override
    public String formatHeaders(List<String> fieldNames) throws RecordFormatException {
        return super.formatHeaders(fieldNames);
    }

    @Override
    public String format(List data) throws RecordFormatException {
        return super.format(data);
    }

    @Override
    public String format(List data, String encoding) throws RecordFormatException {
        return super.format(data,encoding);
    }

    @Override
    protected String formatData(List<String> convertedData, String encoding) throws RecordFormatException {
        String finalData = super.formatData(convertedData, encoding);
        if(trimTrailingSpaces) {
            // stripTrailing removes any trailing whitespace, so whitespace at the end of the last
            // value is lost along with the padding.
            finalData = finalData.stripTrailing();
        }
        return finalData;
    }

    @Override
    protected String formatData(List<String> convertedData) {
        // When trimming, the record is cut after its last non-padChar. Otherwise it keeps padding
        // up to the end of the data in the field with the highest start position.
        return trimTrailingSpaces ? trimTrailingPadding(super.formatData(convertedData)) : formatDataWithTrailingSpace(convertedData);
    }

    private String trimTrailingPadding(String s) {
        int end = 0;
        char[] charData = s.toCharArray();

        // The scan runs from the end. If every char is padChar, end stays 0 and the result is an
        // empty string.
        for (int i = s.length(); i > 0; i--) {
            if (charData[i - 1] != padChar) {
                end = i;
                break;
            }
        }

        return s.substring(0, end);
    }

    /*
     *   Formats the data keeping the padding characters up to the end of the non-null field
     *   with the highest start position; everything after it is cut off.
     * */
    private String formatDataWithTrailingSpace(List<String> convertedData) {
        int minDataSize;
        int maxStartPosition = 0;
        int dataStartPosition;
        int dataSize = 0;

        char[] buffer = new char[recordLength];
        Arrays.fill(buffer, padChar);

        // Because of the <= test, the field with the highest start position sets dataSize, and on
        // equal starts the lower index wins. For example, "AB" at 0 and "XYZ" at 10 give dataSize
        // 13: "AB", eight pads, then "XYZ".
        for (int j = convertedData.size() - 1; j >= 0; j--) {
            String value = convertedData.get(j);
            // value can be null, system may try to format shorter length record to output format that has more
            // fields. If this is the case than copying nothing and leaving the rest filled with padChar
            if (value != null) {
                minDataSize = Math.min(value.length(), length.get(j));
                dataStartPosition = startPosition.get(j);

                if (maxStartPosition <= dataStartPosition) {
                    maxStartPosition = dataStartPosition;

                    // The end uses the copied value length, not the field length, so that field's
                    // own trailing padding is dropped.
                    dataSize = dataStartPosition + minDataSize;
                }
                value.getChars(0, minDataSize, buffer, startPosition.get(j));
            }
        }

        // If every value is null, dataSize stays 0 and the result is empty.
        return new String(buffer).substring(0,dataSize);
    }

}
