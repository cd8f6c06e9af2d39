/*
 * Contract for pushing records one at a time to a data source; init, write and close can each fail
 * with DataSourceException.
 */
package com.pb.spectrum.iosdk.datasource;

import com.g1.dcg.stage.DataMap;

/**
 * Writes records: init, then write each record, then close.
 */
public interface DataSourceWriter {

    void init() throws DataSourceException;

    void write(DataMap dataMap) throws DataSourceException;

    void close() throws DataSourceException;
}
