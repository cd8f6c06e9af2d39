/*
 * Reuses the delimited converter's copying of settings and changes only which writer
 * configurations are accepted and which reader configuration class gets filled.
 */
package com.pb.spectrum.iosdk.datasource.stream.variableformat;

import com.pb.spectrum.iosdk.datasource.DataSourceWriterConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.CSVStreamDataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.CSVStreamDataSourceReaderConfigurationConverter;

/**
 * Builds a variable-format delimited reader configuration, with the same settings as the
 * delimited one, from a variable-format delimited writer configuration.
 */
public class VariableFormatCSVDataSourceReaderConfigurationConverter extends CSVStreamDataSourceReaderConfigurationConverter {

    @Override
    public boolean accepts(DataSourceWriterConfiguration dataSourceWriterConfiguration) {
        // Only variable-format writer configurations match, so this converter does not accept a
        // plain delimited one.
        return dataSourceWriterConfiguration instanceof VariableFormatCSVDataSourceWriterConfiguration;
    }

    @Override
    protected CSVStreamDataSourceReaderConfiguration createReaderConfiguration() {
        // Returning the variable-format type means the converted reader configuration keeps the
        // variable-format kind.
        return new VariableFormatCSVDataSourceReaderConfiguration();
    }
}
