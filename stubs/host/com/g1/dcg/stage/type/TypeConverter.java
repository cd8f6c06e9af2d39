/*
 * Stand-in for the host platform's API, which cannot be had here: only the members this library calls.
 */
package com.g1.dcg.stage.type;

/**
 * Turns one value into its text.
 */
public interface TypeConverter {

    String convert(Object value) throws TypeConverterException;
}
