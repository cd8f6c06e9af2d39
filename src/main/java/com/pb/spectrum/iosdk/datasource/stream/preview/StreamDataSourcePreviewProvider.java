/*
 * Declares the preview contract for stream data sources. Each method reads records described by a
 * reader configuration and reports failures as DataSourceException.
 */
package com.pb.spectrum.iosdk.datasource.stream.preview;

import com.g1.dcg.stage.DataMap;
import com.pb.spectrum.iosdk.datasource.DataSourceException;
import com.pb.spectrum.iosdk.datasource.stream.StreamDataSourceReaderConfiguration;

import java.io.Serializable;
import java.util.List;

public interface StreamDataSourcePreviewProvider {

	public List<List<Serializable>> getPreviewRecords(StreamDataSourceReaderConfiguration readerConfiguration)
			throws DataSourceException;
	
	/**
	 * StreamDataSourcePreviewProviderImpl prepends COLUMN1, COLUMN2 and so on when the flag is
	 * false, and otherwise renames blank or repeated first-row names.
	 */
	public List<List<Serializable>> getPreviewRecordsWithColumnHeaders(
			StreamDataSourceReaderConfiguration readerConfiguration, Boolean isFirstRowHeaderColumn)
			throws DataSourceException;
	
	public List<DataMap> getPreviewRecordsDataMaps(StreamDataSourceReaderConfiguration readerConfiguration)
			throws DataSourceException;
}
