/*
 * A caller tests accepts first and calls convert only on a configuration it accepted, because
 * convert casts its argument.
 */
package com.pb.spectrum.iosdk.datasource;

/**
 * Builds the reader configuration that reads back what a writer configuration writes.
 */
public interface DataSourceReaderConfigurationConverter {

    boolean accepts(DataSourceWriterConfiguration dataSourceWriterConfiguration);

    DataSourceReaderConfiguration convert(DataSourceWriterConfiguration dataSourceWriterConfiguration);
}
