/*
 * Contract that each record format implements to split one record into its values.
 */
package com.pb.spectrum.iosdk.datasource.stream.parser;

import java.io.Serializable;
import java.util.List;

/**
 * Splits a record into its values, one a field.
 */
public interface Parser {

    List<Serializable> parse(String record);
}
