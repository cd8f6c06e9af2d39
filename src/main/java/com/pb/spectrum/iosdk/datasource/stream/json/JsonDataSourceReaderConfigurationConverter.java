/*
 * Builds a JSON reader configuration from a JSON writer configuration, so the reader reads from
 * the same location with the same settings. It copies the host, path, port, protocol, URL,
 * encoding, cache sizes, compression flag, sort override flag and field list. Two settings are
 * fixed rather than copied. Call accepts first, because convert casts its argument without
 * checking its type.
 */
package com.pb.spectrum.iosdk.datasource.stream.json;

import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfigurationConverter;
import com.pb.spectrum.iosdk.datasource.DataSourceWriterConfiguration;

public class JsonDataSourceReaderConfigurationConverter implements DataSourceReaderConfigurationConverter {
  @Override
  public DataSourceReaderConfiguration convert(DataSourceWriterConfiguration dataSourceWriterConfiguration) {
    // Any writer configuration that is not a JsonDataSourceWriterConfiguration (or a subclass)
    // fails here with a ClassCastException. A null argument gets through the cast and then fails
    // on the first getter call.
    JsonDataSourceWriterConfiguration writerConfiguration = (JsonDataSourceWriterConfiguration) dataSourceWriterConfiguration;
    JsonDataSourceReaderConfiguration dataSourceReaderConfiguration = new JsonDataSourceReaderConfiguration();

    dataSourceReaderConfiguration.setHost(writerConfiguration.getHost());
    dataSourceReaderConfiguration.setPath(writerConfiguration.getPath());
    dataSourceReaderConfiguration.setPort(writerConfiguration.getPort());
    dataSourceReaderConfiguration.setProtocol(writerConfiguration.getProtocol());
    dataSourceReaderConfiguration.setEncoding(writerConfiguration.getEncoding());
    dataSourceReaderConfiguration.setExternalCacheSize(writerConfiguration.getExternalCacheSize());
    dataSourceReaderConfiguration.setInternalCacheSize(writerConfiguration.getInternalCacheSize());
    dataSourceReaderConfiguration.setFirstRecord(0);
    dataSourceReaderConfiguration.setOverrideDefaultSortConfiguration(writerConfiguration.isOverrideDefaultSortConfiguration());
    dataSourceReaderConfiguration.setStrictlyEnforceColumnCount(true);
    dataSourceReaderConfiguration.setUrl(writerConfiguration.getUrl());
    dataSourceReaderConfiguration.setUseCompressedStream(writerConfiguration.isUseCompressedStream());
    // The reader gets whatever list object the writer's getter returns.
    dataSourceReaderConfiguration.setFields(writerConfiguration.getFields());

    return dataSourceReaderConfiguration;
  }

  @Override
  public boolean accepts(DataSourceWriterConfiguration dataSourceOutputConfiguration) {
    // This returns true only for JSON writer configurations, including subclasses. A null argument
    // gives false, because instanceof is false for null.
    return dataSourceOutputConfiguration instanceof JsonDataSourceWriterConfiguration;
  }
}
