/*
 * A caller can test several factories with accepts and create the writer with the first one that
 * takes the configuration.
 */
package com.pb.spectrum.iosdk.datasource;

import com.g1.dcg.stage.StageContext;

/**
 * Creates the writer for a configuration that it accepts.
 */
public interface ServerDataSourceWriterFactory {

    boolean accepts(DataSourceWriterConfiguration configuration);

    DataSourceWriter create(DataSourceWriterConfiguration configuration, StageContext stageContext)
            throws DataSourceException;
}
