/*
 * Stand-in for the host platform's API, which cannot be had here: only the members this library calls.
 */
package com.g1.dcg.stage.type;

/**
 * A value that its converter cannot turn into text.
 */
public class TypeConverterException extends Exception {
}
