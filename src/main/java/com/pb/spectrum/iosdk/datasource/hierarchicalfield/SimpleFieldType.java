package com.pb.spectrum.iosdk.datasource.hierarchicalfield;

/**
 * A single plain value.
 */
public class SimpleFieldType extends FieldType {
}
