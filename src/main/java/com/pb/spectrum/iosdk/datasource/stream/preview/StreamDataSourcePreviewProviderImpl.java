package com.pb.spectrum.iosdk.datasource.stream.preview;

import com.g1.dcg.stage.DataMap;
import com.pb.spectrum.api.fileserver.URLPreprocessor;
import com.pb.spectrum.iosdk.datasource.DataSourceException;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderFactory;
import com.pb.spectrum.iosdk.datasource.stream.StreamDataSourceReader;
import com.pb.spectrum.iosdk.datasource.stream.StreamDataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.StreamUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StreamDataSourcePreviewProviderImpl implements StreamDataSourcePreviewProvider {
	private static final Log log = LogFactory.getLog(StreamDataSourcePreviewProviderImpl.class);

	protected DataSourceReaderFactory dataSourceReaderFactory;

	protected URLPreprocessor urlPreprocessor;
	
	private static final int MAX_PARSE_RECORDS = 50;
	/**
	 * Read the data source and return its preview records
	 * @param config the data source reader configuration
	 * @return the records from a data source
	 * @throws DataSourceException 
	 */
	@Override
	public List<List<Serializable>> getPreviewRecords(StreamDataSourceReaderConfiguration config) throws DataSourceException {
		
		/// Limit the max number of records that can be processed 
		int maxRows = config.getMaxRows();
		// A row limit outside 1..50 becomes 50, so a limit of 0 or 200 reads 50 rows. The change
		// is written into the caller's configuration.
		if (maxRows > MAX_PARSE_RECORDS || maxRows <= 0) {
			config.setMaxRows(MAX_PARSE_RECORDS);
		}
		
		List<List<Serializable>> records = new ArrayList<List<Serializable>>();
		StreamDataSourceReader streamDataSourceReader = null;
		try {
			if (log.isTraceEnabled()) {
				log.trace("readRecords: " + config);
			}
			assert config.getMaxRows() >= 0;
			// Replaces the URL in the caller's configuration with the preprocessed one, so the
			// configuration stays changed after the call.
			config.setUrl(urlPreprocessor.preprocessUrl(config.getUrl()));

			streamDataSourceReader = (StreamDataSourceReader) this.dataSourceReaderFactory.create(config, null);
			streamDataSourceReader.init();
			List<Serializable> data;
					
			// parse returns null at end of input. Each row's values are replaced in place with
			// control characters stripped.
			while ((data = streamDataSourceReader.parse()) != null) {
				/// Strip control characters
				for(int itemCounter = 0; itemCounter < data.size(); itemCounter++) {
					data.set(itemCounter,  StreamUtils.stripControlChars(data.get(itemCounter)));
				}
				records.add(data);
			}
		} 
		catch (Exception e) {
			if (log.isTraceEnabled()) {
				log.trace("Error reading from data source: " + config + ": " + e.getMessage(), e);
			}
			// Any failure from preprocessing, the factory, init or parsing reaches the caller as a
			// DataSourceException carrying only the message.
			throw new DataSourceException(e.getMessage());
		}
		finally {
			// A failure while closing is ignored, so it cannot replace the records or the
			// exception already thrown.
			if (streamDataSourceReader != null) {
				try {
					streamDataSourceReader.close();
				} catch (DataSourceException e) {
				}
			}
		}

		if (log.isTraceEnabled()) {
			log.trace("readRecords result=" + records);
		}

		return records;
	}
	
	/**
	 * Read the data source and return its preview records as data maps
	 * @param config the data source reader configuration
	 * @return the records from a data source
	 * @throws DataSourceException 
	 */
	@Override
	public List<DataMap> getPreviewRecordsDataMaps(StreamDataSourceReaderConfiguration config) throws DataSourceException {
		
		/// Limit the max number of records that can be processed 
		int maxRows = config.getMaxRows();
		// Same 1..50 row limit as getPreviewRecords, also written into the caller's configuration.
		if (maxRows > MAX_PARSE_RECORDS || maxRows <= 0) {
			config.setMaxRows(MAX_PARSE_RECORDS);
		}
		
		List<DataMap> records = new ArrayList<DataMap>();
		StreamDataSourceReader streamDataSourceReader = null;
		try {
			if (log.isTraceEnabled()) {
				log.trace("readRecords: " + config);
			}

			config.setUrl(urlPreprocessor.preprocessUrl(config.getUrl()));

			streamDataSourceReader = (StreamDataSourceReader) this.dataSourceReaderFactory.create(config, null);
			streamDataSourceReader.init();
			DataMap data;
					
			// read returns null at end of input. Maps are kept as the reader returns them, without
			// control-character stripping.
			while ((data = streamDataSourceReader.read()) != null) {
				records.add(data);
			}
		} 
		catch (Exception e) {
			if (log.isTraceEnabled()) {
				log.trace("Error reading from data source: " + config + ": " + e.getMessage(), e);
			}
			throw new DataSourceException(e.getMessage());
		}
		finally {
			if (streamDataSourceReader != null) {
				try {
					streamDataSourceReader.close();
				} catch (DataSourceException e) {
				}
			}
		}

		if (log.isTraceEnabled()) {
			log.trace("readRecords result=" + records);
		}

		return records;
	}
	
	/**
	 * Method returns DataSource data with column-headers.
	 * 
	 * @param config  StreamDataSourceReaderConfiguration object
	 * @param isFirstRowHeaderColumn True, if the first row holds the column headers
	 * @return the preview records, headed by the column header row
	 * @throws DataSourceException
	 */
	@Override
	public List<List<Serializable>> getPreviewRecordsWithColumnHeaders(StreamDataSourceReaderConfiguration config, Boolean isFirstRowHeaderColumn) throws DataSourceException{
		
		List<List<Serializable>> previewRecords = this.getPreviewRecords(config);
		
		if (previewRecords != null && !previewRecords.isEmpty()) {
			
			/// Add headers
			if(!isFirstRowHeaderColumn) {
				// Builds positional names sized from the first row, e.g. three values give
				// COLUMN1, COLUMN2, COLUMN3. Inserting at index 0 shifts every data row down by
				// one.
				List<Serializable> header = new ArrayList<Serializable>();
				for (int i = 0; i < previewRecords.get(0).size(); i++) {
					header.add("COLUMN" + (i + 1));
				}
				previewRecords.add(0, header);
			} else {
				// Assign a positional name to columns whose name is empty.
				List<Serializable> firstRecord = previewRecords.get(0);
				// indexOf finds the first equal element. Earlier blanks are already renamed, so it
				// lands on the current one: ["", "a", ""] becomes COLUMN1, a, COLUMN3. The first
				// row is changed in place.
				firstRecord.forEach(column -> {
					if (column == null || column.toString().trim().isEmpty()) {
						firstRecord.set(firstRecord.indexOf(column), "COLUMN" + (firstRecord.indexOf(column) + 1));
					}
				});
	    		// Replaces the first row with names made unique without regard to case.
	    		List<Serializable> headers = getHeaders(previewRecords.get(0));
	    		previewRecords.set(0, headers);
	    	}
    	}
    	return previewRecords;
	}
	
	/**
	 * Appends a counter to repeated names, ignoring case: Name, name, NAME becomes Name, name2,
	 * NAME3. A generated name that is taken gets another suffix: a, a, a2 becomes a, a2, a22.
	 */
	private List<Serializable> getHeaders(List<Serializable> columnNames) {
    	
		// Mutable List
		List<Serializable> headers = new ArrayList<>();
		
		// Column name as key and it's max value.
		Map<Serializable, Integer> columnCountMap = new HashMap<>();
		
        for(Serializable currentColumnName : columnNames){
        	
            // The only caller renames null entries first, so toString is not reached with null
            // here.
            String columnName = currentColumnName.toString();
            // Convert to lowercase for the validation case-insensitive
            String columnKey = columnName.toLowerCase();
            if(columnCountMap.containsKey(columnKey)){
            	
                while(columnCountMap.containsKey(columnKey)) {
                	columnCountMap.put(columnKey, (columnCountMap.get(columnKey) + 1));
                	columnName = String.format("%s%s", columnName, columnCountMap.get(columnKey));
                	columnKey = columnName.toLowerCase();
                }
            }
            // Each name that is output is recorded with a count of 1 so that later repeats of it
            // are caught.
            columnCountMap.put(columnKey, 1);
            headers.add(columnName);
        }
        
        return headers;
    }

	public void setDataSourceReaderFactory(DataSourceReaderFactory factory) {
		dataSourceReaderFactory = factory;
	}

	public void setUrlPreprocessor(URLPreprocessor urlPreprocessor) {
		this.urlPreprocessor = urlPreprocessor;
	}
}
