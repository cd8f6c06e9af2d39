/*
 * Makes a fixed-width reader configuration from a writer configuration by copying the URL,
 * encoding, fields, header flag and record length. The field list is shared rather than copied.
 */
package com.pb.spectrum.iosdk.datasource.stream;

import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfigurationConverter;
import com.pb.spectrum.iosdk.datasource.DataSourceWriterConfiguration;

/**
 * Builds a fixed-width reader configuration that reads back what a fixed-width writer
 * configuration writes.
 */
public class FWStreamDataSourceReaderConfigurationConverter implements DataSourceReaderConfigurationConverter {

    @Override
    public boolean accepts(DataSourceWriterConfiguration dataSourceWriterConfiguration) {
        // instanceof also takes subclasses and refuses null, since null is never an instance.
        return dataSourceWriterConfiguration instanceof FWStreamDataSourceWriterConfiguration;
    }

    @Override
    public DataSourceReaderConfiguration convert(DataSourceWriterConfiguration dataSourceWriterConfiguration) {
        // Assumes accepts returned true; any other type throws ClassCastException here.
        FWStreamDataSourceWriterConfiguration writerConfiguration = (FWStreamDataSourceWriterConfiguration) dataSourceWriterConfiguration;
        FWStreamDataSourceReaderConfiguration readerConfiguration = new FWStreamDataSourceReaderConfiguration();
        readerConfiguration.setUrl(writerConfiguration.getUrl());
        readerConfiguration.setEncoding(writerConfiguration.getEncoding());
        readerConfiguration.setFields(writerConfiguration.getFields());
        readerConfiguration.setSkipFirstRow(writerConfiguration.isSkipFirstRow());
        // Copying the length keeps record boundaries on read the same as on write.
        readerConfiguration.setRecordLength(writerConfiguration.getRecordLength());
        return readerConfiguration;
    }
}
