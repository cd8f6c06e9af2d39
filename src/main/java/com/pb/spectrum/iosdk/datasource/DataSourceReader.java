/*
 * Contract for pulling records one at a time, with separate exceptions for source failures and
 * unparseable records.
 */
package com.pb.spectrum.iosdk.datasource;

import com.g1.dcg.stage.DataMap;

/**
 * Reads records: init, then read until it gives null, then close.
 */
public interface DataSourceReader {

    void init() throws DataSourceException;

    DataMap read() throws DataSourceException, RecordParseException;

    void close() throws DataSourceException;
}
