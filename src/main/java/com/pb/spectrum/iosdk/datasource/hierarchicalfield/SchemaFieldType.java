package com.pb.spectrum.iosdk.datasource.hierarchicalfield;

/**
 * A nested record.
 */
public class SchemaFieldType extends FieldType {
}
