package com.pb.spectrum.iosdk.datasource.stream.variableformat;

import com.pb.spectrum.iosdk.datasource.stream.CSVStreamDataSourceWriterConfiguration;

/**
 * Configures the writing of a variable-format delimited file.
 */
public class VariableFormatCSVDataSourceWriterConfiguration extends CSVStreamDataSourceWriterConfiguration {
}
