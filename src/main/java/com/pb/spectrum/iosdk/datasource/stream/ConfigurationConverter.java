/*
 * Builds the reader configuration that matches a given writer configuration. It asks a fixed,
 * ordered set of format-specific converters in turn, and the first one whose accepts returns true
 * does the conversion. A configuration that no converter accepts is rejected with an
 * IllegalArgumentException.
 */
package com.pb.spectrum.iosdk.datasource.stream;

import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfigurationConverter;
import com.pb.spectrum.iosdk.datasource.DataSourceWriterConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.json.JsonDataSourceReaderConfigurationConverter;
import com.pb.spectrum.iosdk.datasource.stream.variableformat.VariableFormatCSVDataSourceReaderConfigurationConverter;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLDataSourceReaderConfigurationConverter;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Given a {@link DataSourceWriterConfiguration}, create a corresponding
 * {@link DataSourceReaderConfiguration}.
 *
 */
public class ConfigurationConverter {

    /**
     * Order matters: convert stops at the first converter that accepts, so if two converters
     * accept the same configuration, the one added earlier in the constructor wins.
     */
    private Collection<DataSourceReaderConfigurationConverter> converters;

    /**
     * Registering a converter here is the only way convert can handle another kind of writer
     * configuration, since the list is filled once per instance and never changed.
     */
    public ConfigurationConverter() {
        converters = new ArrayList<DataSourceReaderConfigurationConverter>();
        converters.add(new CSVStreamDataSourceReaderConfigurationConverter());
        converters.add(new FWStreamDataSourceReaderConfigurationConverter());
        converters.add(new LSStreamDataSourceReaderConfigurationConverter());
        converters.add(new XMLDataSourceReaderConfigurationConverter());
        converters.add(new VariableFormatCSVDataSourceReaderConfigurationConverter());
        converters.add(new JsonDataSourceReaderConfigurationConverter());
    }

    public DataSourceReaderConfiguration convert(DataSourceWriterConfiguration dataSourceWriterConfiguration) {
        assert (converters != null);
        for (DataSourceReaderConfigurationConverter converter : converters) {
            if (converter.accepts(dataSourceWriterConfiguration)) {
                return converter.convert(dataSourceWriterConfiguration);
            }
        }
        // Reached only after every registered converter has declined; the message embeds the
        // configuration's toString.
        throw new IllegalArgumentException("Unsupported data source writer configuration: " + dataSourceWriterConfiguration);
    }
}
