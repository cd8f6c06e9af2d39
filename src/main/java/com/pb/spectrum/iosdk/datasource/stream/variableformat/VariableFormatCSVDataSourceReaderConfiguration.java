package com.pb.spectrum.iosdk.datasource.stream.variableformat;

import com.pb.spectrum.iosdk.datasource.stream.CSVStreamDataSourceReaderConfiguration;

/**
 * Configures the reading of a variable-format delimited file.
 */
public class VariableFormatCSVDataSourceReaderConfiguration extends CSVStreamDataSourceReaderConfiguration {
}
