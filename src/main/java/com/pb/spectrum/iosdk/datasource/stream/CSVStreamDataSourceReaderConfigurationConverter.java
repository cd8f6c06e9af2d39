/*
 * Copies every delimited setting from the writer configuration into a new reader configuration, so
 * the written file can be read with the same URL, encoding, fields, header flag, separator,
 * qualifier and line separator. Subclasses can override createReaderConfiguration to supply a
 * reader subtype.
 */
package com.pb.spectrum.iosdk.datasource.stream;

import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfigurationConverter;
import com.pb.spectrum.iosdk.datasource.DataSourceWriterConfiguration;

/**
 * Builds a delimited reader configuration that reads back what a delimited writer
 * configuration writes. It takes that writer configuration only, not its subclasses.
 */
public class CSVStreamDataSourceReaderConfigurationConverter implements DataSourceReaderConfigurationConverter {

    @Override
    public boolean accepts(DataSourceWriterConfiguration dataSourceWriterConfiguration) {
        // Null is refused here before getClass could throw a NullPointerException.
        return dataSourceWriterConfiguration != null
                && dataSourceWriterConfiguration.getClass() == CSVStreamDataSourceWriterConfiguration.class;
    }

    @Override
    public DataSourceReaderConfiguration convert(DataSourceWriterConfiguration dataSourceWriterConfiguration) {
        // The cast assumes accepts returned true; any other type throws ClassCastException.
        CSVStreamDataSourceWriterConfiguration writerConfiguration = (CSVStreamDataSourceWriterConfiguration) dataSourceWriterConfiguration;
        CSVStreamDataSourceReaderConfiguration readerConfiguration = createReaderConfiguration();
        readerConfiguration.setUrl(writerConfiguration.getUrl());
        readerConfiguration.setEncoding(writerConfiguration.getEncoding());
        // The field list is shared, not copied, so a change to it shows in both configurations.
        readerConfiguration.setFields(writerConfiguration.getFields());
        readerConfiguration.setSkipFirstRow(writerConfiguration.isSkipFirstRow());
        readerConfiguration.setFieldSeparator(writerConfiguration.getFieldSeparator());
        readerConfiguration.setTextQualifier(writerConfiguration.getTextQualifier());
        readerConfiguration.setLineSeparator(writerConfiguration.getLineSeparator());
        return readerConfiguration;
    }

    /**
     * Override point for the new configuration's class; convert fills in whatever it returns.
     */
    protected CSVStreamDataSourceReaderConfiguration createReaderConfiguration() {
        return new CSVStreamDataSourceReaderConfiguration();
    }
}
