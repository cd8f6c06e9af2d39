package com.pb.spectrum.iosdk.datasource.stream;

import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.DataMapFactory;
import com.pb.spectrum.iosdk.datasource.DataSourceException;
import com.pb.spectrum.iosdk.datasource.Field;
import com.pb.spectrum.iosdk.datasource.RecordParseException;
import com.pb.spectrum.iosdk.datasource.stream.marshal.FileSchemaReaderUnmarshaller;
import com.pb.spectrum.iosdk.datasource.stream.override.DataSourceReaderConfigurationOverrider;
import com.pb.spectrum.iosdk.datasource.stream.override.DataSourceSchemaOverrider;
import com.pb.spectrum.iosdk.datasource.util.UnicodeReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Super class for stream data source handlers.
 * <p>
 * Any given iteration, data are composed of three separate objects:
 * </p>
 * <ol>
 * <li> <b>record</b> - the interchange format of this data source that contains encoded data
 * <li> <b>row</b> - the data source row as split by a {@link com.pb.spectrum.iosdk.datasource.stream.parser.Parser}
 * <li> <b>data</b> - the resulting data map object
 * </ol>
 *
 */
public abstract class StreamDataSourceReaderImpl implements StreamDataSourceReader {

    protected StreamDataSourceReaderConfiguration configuration;
    private Map<String, Serializable> systemOptions;
    private DataMapFactory dataMapFactory;
    private URL schemaOverrideUrl;
    /**
     * Applied in init before the stream is opened, so an override can replace the whole
     * configuration, including its URL.
     */
    private DataSourceSchemaOverrider overrider = new DataSourceReaderConfigurationOverrider(
            new FileSchemaReaderUnmarshaller());

    protected int firstRecord;
    protected int maxRows;
    private InputStream input;
    private Reader reader;
    private ColumnTrimmer trimmer;
    /**
     * Counts rows produced by nextRow, which are compared with firstRecord when skipping.
     */
    protected int rowsRead = 0;
    /**
     * Counts calls to read or parse that got past the limit check, which are compared with
     * maxRows.
     */
    private int rowsWritten = 0;

    public StreamDataSourceReaderImpl(StreamDataSourceReaderConfiguration configuration, Map<String, Serializable> systemOptions,
                                      DataMapFactory dataMapFactory) {
        this.configuration = configuration;
        this.systemOptions = systemOptions;
        this.dataMapFactory = dataMapFactory;
    }

    public StreamDataSourceReaderImpl(StreamDataSourceReaderConfiguration configuration, Map<String, Serializable> systemOptions,
                                      DataMapFactory dataMapFactory, URL schemaOverrideUrl) {
        this(configuration, systemOptions, dataMapFactory);
        this.schemaOverrideUrl = schemaOverrideUrl;
    }

    @Override
    public void init() throws DataSourceException {
        try {
            // The finally block opens the stream even when the override step throws; that
            // exception still propagates afterwards.
            try {
                if (overrider.accepts(configuration, schemaOverrideUrl)) {
                    this.configuration = (StreamDataSourceReaderConfiguration) overrider.override(
                            configuration, schemaOverrideUrl);
                }
            } finally {
                // make sure any resources that need to be loaded (data URN),
                // which are likely loaded by the custom classloader of the plugin,
                // are available on the context classloader of this thread.

                ClassLoader currentContextCl = null;
                ClassLoader replacementContextCl = null;
                try {
                    currentContextCl = Thread.currentThread().getContextClassLoader();
                    // The context class loader is switched to the loader of the connection class
                    // only while the stream is obtained. It is restored only if the thread had one
                    // before; a thread that had none keeps the replacement.
                    URLConnection connection = configuration.getUrl().openConnection();
                    replacementContextCl = connection.getClass().getClassLoader();
                    Thread.currentThread().setContextClassLoader(replacementContextCl);
                    input = connection.getInputStream();
                } finally {
                    if (currentContextCl != null) {
                        // reset the context loader
                        Thread.currentThread().setContextClassLoader(currentContextCl);
                    }
                }
            }
            // Runtime system options may replace both values. maxRows 0 means no limit, and
            // firstRecord is the number of rows to skip before the first one returned.
            this.maxRows = StreamUtils.checkRuntimeMaxRecords(configuration.getMaxRows(), systemOptions);
            this.firstRecord = StreamUtils.checkRuntimeStartingRecord(configuration.getFirstRecord(), systemOptions);
            assert (firstRecord >= 0);
            this.trimmer = new ColumnTrimmer(configuration.getTrimFields());

            // UTF-8, in any letter case, goes through UnicodeReader. An unknown encoding name
            // makes InputStreamReader throw UnsupportedEncodingException, an IOException, which is
            // wrapped below.
            String enc = StreamUtils.checkRuntimeEncoding(configuration.getEncoding(), systemOptions);
            // prepare to read the stream
            if ("UTF-8".equalsIgnoreCase(enc)) {
                reader = new UnicodeReader(input, enc);
            } else if (enc == null) {
                // no encoding given: decode with the platform default charset
                reader = new InputStreamReader(input);
            } else {
                reader = new InputStreamReader(input, enc);
            }
        } catch (IOException e) {
            // TODO i18n
            throw new DataSourceException(e);
        }
    }


    @Override
    public DataMap read() throws DataSourceException, RecordParseException {
        try {
            // The limit is checked before skipping, and the call is counted even when nextRecord
            // then hits end of stream. Example: with maxRows 3, at most three rows come back, and
            // the fourth call returns null without reading.
            if (isMaxRecordsSurpassed()) {
                return null;
            }
            this.skipToFirstRecord();
            incrementRowsWritten();
            return this.nextRecord();
        } catch (RecordParseException e) {
            throw e;
        } catch (IOException e) {
            throw new DataSourceException(e);
        }
    }

    /**
     * Closes the reader and the underlying input stream.
     */
    @Override
    public void close() throws DataSourceException {
        // Closing the reader also closes the stream under it. Closing input separately covers the
        // case where init opened the stream but failed before creating the reader.
        if (this.reader != null) {
            try {
                this.reader.close();
            } catch (IOException e) {
                // TODO i18n
                throw new DataSourceException(e);
            }
        }
        if (this.input != null) {
            try {
                this.input.close();
            } catch (IOException e) {
                // TODO i18n
                throw new DataSourceException(e);
            }
        }
    }

    /**
     * @see StreamDataSourceReader#parse()
     */
    @Override
    public List<Serializable> parse() throws DataSourceException {
        // Same limit and skip handling as read, but returns the raw row without building a data
        // map.
        try {
            if (isMaxRecordsSurpassed()) {
                return null;
            }
            this.skipToFirstRecord();
            incrementRowsWritten();
            return nextRow();
        } catch (IOException e) {
            // TODO i18n
            throw new DataSourceException(e);
        }
    }

    /**
     * Calls {@link #nextRow} for some number of times until {@link #rowsRead} equals {@link #firstRecord}. This
     * adjustment is only made when {@link #firstRecord} is a positive number.
     *
     * @throws IOException if the stream cannot be read
     * @throws DataSourceException
     */
    protected void skipToFirstRecord() throws IOException, DataSourceException {
        // Once rowsRead reaches firstRecord this loop does nothing, so repeated calls skip only
        // once, and end of stream ends it early. Example: firstRecord 2 consumes two rows, and the
        // third row is the first one returned.
        while (rowsRead < firstRecord && firstRecord > 0) {
            if(nextRow() == null) { //break if there are no more lines to be read
                break;
            }
        }
    }

    /**
     * Returns the next record as a data map, with String values trimmed.
     *
     * @return a data map for the next record, or null for EOF
     * @throws IOException if the stream cannot be read
     * @throws DataSourceException
     */
    protected DataMap nextRecord() throws IOException, DataSourceException {
        DataMap record = null;
        /* Call nextRow() to get values for the next data record */
        List<Serializable> rowData = nextRow();
        // A null row means end of stream and is passed on as a null record.
        if (rowData != null) {
            record = dataMapFactory.create();
            populateMap(record, getConfiguration().getFields(), rowData);
        }
        return record;
    }

    /**
     * Fetch the next row.
     *
     * @return the next row, or null for EOF
     * @throws IOException if the stream cannot be read
     * @throws DataSourceException
     */
    protected abstract List<Serializable> nextRow() throws IOException, DataSourceException;

    @SuppressWarnings("unchecked")
    protected void populateMap(DataMap data, List<Field> fields, List values)
            throws RecordParseException {


        // Too few values fail only under strict column count; otherwise the missing fields are
        // left out of the map. Too many values fail only when that flag is set; otherwise the
        // extra values are dropped.
        if (values.size() < fields.size() && getConfiguration().isStrictlyEnforceColumnCount()) {
            // TODO i18n
            throw new RecordParseException(
                    "Number of values [" + values.size() + "] is less than the number of fields ["
                            + fields.size() + "]", StringUtils.join(values, ","));
        }

        // fields and values should be one to one!
        if (values.size() > fields.size() && getConfiguration().isMoreColumnsThanDefinedAsMalformed()) {
            // TODO i18n
            throw new RecordParseException(
                    "Number of values [" + values.size() + "] is greater than the number of fields ["
                            + fields.size() + "]", StringUtils.join(values, ","));
        }

        int size = values.size();

        for (int x = 0; x < fields.size() && x < values.size(); x++) {
            Field field = fields.get(x);
            // A null field keeps its position, so its value is skipped rather than shifted onto
            // the next field.
            if (field != null) {
                Object value = values.get(x);
                // ensure trimming happens before anything else
                if (value instanceof String) {
                    String strValue = (String) value;
                    value = trimmer.getTrimmer(field.getName()).trim(
                            x < size ? strValue : "");
                }

                data.put(field.getName(), value);
            }
        }

    }

    protected boolean isMaxRecordsSurpassed() {
        // maxRows 0 means no limit.
        return (this.maxRows != 0 && rowsWritten >= maxRows);
    }

    protected void incrementRowsRead() {
        rowsRead++;
    }

    protected void incrementRowsWritten() {
        this.rowsWritten++;
    }

    protected Map<String, Serializable> getSystemOptions() {
        return systemOptions;
    }

    protected StreamDataSourceReaderConfiguration getConfiguration() {
        return this.configuration;
    }

    protected Reader getReader() {
        return this.reader;
    }

    protected InputStream getInputStream(){
        return this.input;
    }

}
