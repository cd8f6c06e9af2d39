/*
 * Each checkRuntime method looks up its key through getOption, which turns the stored value into
 * text with toString, and then parses that text for the target type. A numeric option that is not
 * an integer makes Integer.parseInt throw NumberFormatException, while skipFirstRow reads any text
 * other than true, in any case, as false. stripControlChars works on its own and removes ASCII
 * control characters from text values.
 */
package com.pb.spectrum.iosdk.datasource.stream;

import java.io.Serializable;
import java.util.Map;

/**
 * Applies the runtime options of a stage to a stream's configured values: a value held in the
 * options replaces the configured one, and without options nothing changes.
 */
public final class StreamUtils {

    public static final String SKIP_FIRST_ROW = "skipFirstRow";
    public static final String MAX_RECORDS = "maxRecords";
    public static final String STARTING_RECORD = "startingRecord";
    public static final String ENCODING = "encoding";

    private StreamUtils() {
    }

    public static boolean checkRuntimeSkipFirstRow(boolean skipFirstRow, Map<String, Serializable> options) {
        String value = getOption(options, SKIP_FIRST_ROW);
        // Example: option "TRUE" gives true, "yes" gives false, and an absent option gives the
        // configured value.
        return value == null ? skipFirstRow : Boolean.parseBoolean(value);
    }

    public static int checkRuntimeMaxRecords(int maxRecords, Map<String, Serializable> options) {
        String value = getOption(options, MAX_RECORDS);
        // Example: configured 100 with option "50" gives 50; an option of 50 stored as an Integer
        // also gives 50, through toString.
        return value == null ? maxRecords : Integer.parseInt(value);
    }

    public static int checkRuntimeStartingRecord(int startingRecord, Map<String, Serializable> options) {
        String value = getOption(options, STARTING_RECORD);
        return value == null ? startingRecord : Integer.parseInt(value);
    }

    public static String checkRuntimeEncoding(String encoding, Map<String, Serializable> options) {
        String value = getOption(options, ENCODING);
        return value == null ? encoding : value;
    }

    /**
     * @return a text value without its control characters; any other value as it is
     */
    public static Serializable stripControlChars(Serializable value) {
        return value instanceof String ? ((String) value).replaceAll("\\p{Cntrl}", "") : value;
    }

    private static String getOption(Map<String, Serializable> options, String key) {
        // A null options map behaves like a map without the key.
        Serializable value = options == null ? null : options.get(key);
        return value == null ? null : value.toString();
    }
}
