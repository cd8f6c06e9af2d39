/*
 * accepts tells whether this overrider applies to a pair of configuration and URL; override
 * returns the configuration that replaces the given one.
 */
package com.pb.spectrum.iosdk.datasource.stream.override;

import com.pb.spectrum.iosdk.datasource.DataSourceException;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfiguration;

import java.net.URL;

/**
 * Replaces a reader's configuration with one that a schema URL gives.
 */
public interface DataSourceSchemaOverrider {

    boolean accepts(DataSourceReaderConfiguration configuration, URL schemaOverrideUrl);

    DataSourceReaderConfiguration override(DataSourceReaderConfiguration configuration, URL schemaOverrideUrl)
            throws DataSourceException;
}
