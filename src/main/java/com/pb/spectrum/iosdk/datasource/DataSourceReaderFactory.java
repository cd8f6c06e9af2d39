/*
 * Single factory method; the stage context may be null, as the example passes null.
 */
package com.pb.spectrum.iosdk.datasource;

import com.g1.dcg.stage.StageContext;

/**
 * Creates the reader for a configuration.
 */
public interface DataSourceReaderFactory {

    DataSourceReader create(DataSourceReaderConfiguration configuration, StageContext stageContext)
            throws DataSourceException;
}
