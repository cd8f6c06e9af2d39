/*
 * Makes a line-sequential reader configuration from a writer configuration by copying the URL,
 * encoding, fields, header flag and line separator. No record length is copied, because these
 * records end at the separator.
 */
package com.pb.spectrum.iosdk.datasource.stream;

import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfigurationConverter;
import com.pb.spectrum.iosdk.datasource.DataSourceWriterConfiguration;

/**
 * Builds a line-sequential reader configuration that reads back what a line-sequential writer
 * configuration writes.
 */
public class LSStreamDataSourceReaderConfigurationConverter implements DataSourceReaderConfigurationConverter {

    @Override
    public boolean accepts(DataSourceWriterConfiguration dataSourceWriterConfiguration) {
        // Takes subclasses too; null is refused.
        return dataSourceWriterConfiguration instanceof LSStreamDataSourceWriterConfiguration;
    }

    @Override
    public DataSourceReaderConfiguration convert(DataSourceWriterConfiguration dataSourceWriterConfiguration) {
        // Assumes accepts returned true; any other type throws ClassCastException.
        LSStreamDataSourceWriterConfiguration writerConfiguration = (LSStreamDataSourceWriterConfiguration) dataSourceWriterConfiguration;
        LSStreamDataSourceReaderConfiguration readerConfiguration = new LSStreamDataSourceReaderConfiguration();
        readerConfiguration.setUrl(writerConfiguration.getUrl());
        readerConfiguration.setEncoding(writerConfiguration.getEncoding());
        // The list is shared, so the FWField positions used to read are exactly those used to
        // write.
        readerConfiguration.setFields(writerConfiguration.getFields());
        readerConfiguration.setSkipFirstRow(writerConfiguration.isSkipFirstRow());
        // Keeping the same separator means lines split where the writer ended them.
        readerConfiguration.setLineSeparator(writerConfiguration.getLineSeparator());
        return readerConfiguration;
    }
}
