/*
 * Implements the schema overrider by delegating to a FileSchemaReaderUnmarshaller: accepts only
 * checks that a URL is present, and override ignores the current configuration.
 */
package com.pb.spectrum.iosdk.datasource.stream.override;

import com.pb.spectrum.iosdk.datasource.DataSourceException;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.marshal.FileSchemaReaderUnmarshaller;

import java.net.URL;

/**
 * Overrides whenever a schema URL is given: the configuration becomes the one the schema file
 * holds.
 */
public class DataSourceReaderConfigurationOverrider implements DataSourceSchemaOverrider {

    private final FileSchemaReaderUnmarshaller unmarshaller;

    public DataSourceReaderConfigurationOverrider(FileSchemaReaderUnmarshaller unmarshaller) {
        this.unmarshaller = unmarshaller;
    }

    @Override
    public boolean accepts(DataSourceReaderConfiguration configuration, URL schemaOverrideUrl) {
        // The configuration is not consulted, so this overrider accepts any reader configuration
        // type.
        return schemaOverrideUrl != null;
    }

    @Override
    public DataSourceReaderConfiguration override(DataSourceReaderConfiguration configuration, URL schemaOverrideUrl)
            throws DataSourceException {
        // The result is whatever the schema file unmarshals to, and unmarshalling errors arrive as
        // DataSourceException.
        return unmarshaller.unmarshal(schemaOverrideUrl);
    }
}
