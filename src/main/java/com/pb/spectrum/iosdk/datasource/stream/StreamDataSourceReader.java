package com.pb.spectrum.iosdk.datasource.stream;

import com.pb.spectrum.iosdk.datasource.DataSourceException;
import com.pb.spectrum.iosdk.datasource.DataSourceReader;

import java.io.Serializable;
import java.util.List;

/**
 * A reader of a stream, which can also give each row as its raw values.
 */
public interface StreamDataSourceReader extends DataSourceReader {

    /**
     * @return the values of the next row, or null at the end
     */
    List<Serializable> parse() throws DataSourceException;
}
