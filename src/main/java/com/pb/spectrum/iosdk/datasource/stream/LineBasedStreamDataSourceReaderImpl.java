/*
 * Reads a line-based stream one line at a time, turning each line into a list of values, and fills
 * the hooks the base reader calls from read and parse. init must run before any read: it calls the
 * base init, which opens the stream and builds the character reader, and then has the factory
 * create the Scanner that cuts out lines and the Parser that splits a line into values.
 * skipToFirstRecord discards an optional header line and then lets the base class skip to
 * firstRecord. nextRow scans, parses and counts one line. A fixed-width scanner with one of the
 * listed encodings reads raw bytes from the input stream, and every other scanner reads decoded
 * characters.
 */
package com.pb.spectrum.iosdk.datasource.stream;

import com.g1.dcg.stage.DataMapFactory;
import com.pb.spectrum.iosdk.datasource.DataSourceException;
import com.pb.spectrum.iosdk.datasource.stream.detectMetadata.MetadataIdentifier;
import com.pb.spectrum.iosdk.datasource.stream.parser.Parser;
import com.pb.spectrum.iosdk.datasource.stream.scanner.FWScanner;
import com.pb.spectrum.iosdk.datasource.stream.scanner.Scanner;

import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LineBasedStreamDataSourceReaderImpl extends StreamDataSourceReaderImpl {

    private ParserFormatterScannerFactory parserScannerFactory;
    private Parser parser;
    private Scanner scanner;
    /**
     * True when the first line is a header to discard; resolved in init from the configured flag
     * together with the system options.
     */
    private boolean skipFirst;
    /**
     * Latches once the header has been consumed, so later calls from each read or parse don't
     * discard another line.
     */
    private boolean skippedToFirstRecord;
    
    /**
     * Encodings that fixed-width scanners read as bytes; each reader holds its own list.
     */
    private List<String> encoding = new ArrayList<String>();
    
    public LineBasedStreamDataSourceReaderImpl(LineBasedStreamDataSourceReaderConfiguration configuration, Map<String, Serializable> systemOptions, ParserFormatterScannerFactory parserScannerFactory,
                                               DataMapFactory dataMapFactory, URL schemaOverrideUrl) {
        super(configuration, systemOptions, dataMapFactory, schemaOverrideUrl);
        this.parserScannerFactory = parserScannerFactory;
        // Encodings that fixed-width scanners read directly from the byte stream.
        encoding.add(MetadataIdentifier.CharacterEncoding.MS932.getText());
        encoding.add(MetadataIdentifier.CharacterEncoding.Shift_JIS.getText());
    }

    @Override
    public void init() throws DataSourceException {
        // super.init must come first: it may swap in a schema-overridden configuration, which the
        // cast below then sees, and it opens the stream and reader that scanStream needs.
        super.init();
        try {
            LineBasedStreamDataSourceReaderConfiguration config = (LineBasedStreamDataSourceReaderConfiguration) this.getConfiguration();
            this.scanner = parserScannerFactory.createScanner(config, this.getSystemOptions());
            this.parser = parserScannerFactory.createParser(config, this.getSystemOptions());
            skipFirst = StreamUtils.checkRuntimeSkipFirstRow(config.isSkipFirstRow(), this.getSystemOptions());
        } catch (StreamConfigurationException e) {
            // TODO i18n
            throw new DataSourceException(e);
        }
    }

    /**
     * @see StreamDataSourceReaderImpl#skipToFirstRecord()
     */
    @Override
    protected void skipToFirstRecord() throws IOException, DataSourceException {
        // The header line is scanned but neither parsed nor counted in rowsRead, so firstRecord
        // counts data lines only. Example: skipFirst true and firstRecord 2 means the header is
        // consumed, the base loop then calls nextRow twice (rowsRead 0 to 2), and the first row
        // returned is the third data line.
        if (!skippedToFirstRecord && skipFirst) {
            // skip one!
            this.scanStream();
            skippedToFirstRecord = true;
        }
        // skip the rest
        super.skipToFirstRecord();
    }

    @Override
    protected List<Serializable> nextRow() throws IOException {
        String record = this.scanStream();
        // End of input: rowsRead is not advanced, and the base skip loop stops on this null.
        if (record == null) {
            // eof!
            return null;
        }
        List<Serializable> values = parser.parse(record);
        // rowsRead also counts the lines the base class discards while skipping to firstRecord;
        // that count is what ends its skip loop.
        this.incrementRowsRead();
        return values;
    }

    /**
     * Returns a line of text according to the {@link LineBasedStreamDataSourceReaderImpl#scanner}.
     *
     * @return a line of text, or null for EOF
     * @throws IOException if the stream cannot be read
     */
    private String scanStream() throws IOException {
        StringBuilder buffer = new StringBuilder();
        int bytesRead = -1;
        String currentEncoding = this.getConfiguration().getEncoding();
        // The byte path is taken only when both tests hold. Example: an FWScanner with the
        // Shift_JIS entry reads from getInputStream, while an FWScanner with UTF-8, or a CSV
        // scanner with Shift_JIS, reads from getReader. The test uses the configuration's
        // encoding, not the value super.init resolves from system options.
        if(!(scanner instanceof FWScanner) || !encoding.contains(currentEncoding)) {
            bytesRead = scanner.read(this.getReader(), buffer);
        } else {
            bytesRead = scanner.read(this.getInputStream(), buffer, currentEncoding);
        }
        
        // -1 is the scanner's end-of-input signal; any other return value yields the buffer text,
        // which may be empty.
        if (bytesRead == -1) {
            return null;
        } else {
            return buffer.toString();
        }
    }
    
}
