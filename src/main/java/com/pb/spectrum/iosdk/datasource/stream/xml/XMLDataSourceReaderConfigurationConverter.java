/*
 * accepts selects XML writer configurations, and convert copies their URL, encoding and fields
 * onto a new XML reader configuration so that the written file can be read back.
 */
package com.pb.spectrum.iosdk.datasource.stream.xml;

import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfigurationConverter;
import com.pb.spectrum.iosdk.datasource.DataSourceWriterConfiguration;

/**
 * Builds an XML reader configuration that reads back what an XML writer configuration writes.
 */
public class XMLDataSourceReaderConfigurationConverter implements DataSourceReaderConfigurationConverter {

    @Override
    public boolean accepts(DataSourceWriterConfiguration dataSourceWriterConfiguration) {
        return dataSourceWriterConfiguration instanceof XMLDataSourceWriterConfiguration;
    }

    @Override
    public DataSourceReaderConfiguration convert(DataSourceWriterConfiguration dataSourceWriterConfiguration) {
        // The cast relies on accepts having returned true; any other configuration type throws
        // ClassCastException here.
        XMLDataSourceWriterConfiguration writerConfiguration = (XMLDataSourceWriterConfiguration) dataSourceWriterConfiguration;
        XMLDataSourceReaderConfiguration readerConfiguration = new XMLDataSourceReaderConfiguration();
        readerConfiguration.setUrl(writerConfiguration.getUrl());
        readerConfiguration.setEncoding(writerConfiguration.getEncoding());
        // Only these three settings carry over, and everything else on the reader configuration
        // keeps its default.
        readerConfiguration.setFields(writerConfiguration.getFields());
        return readerConfiguration;
    }
}
