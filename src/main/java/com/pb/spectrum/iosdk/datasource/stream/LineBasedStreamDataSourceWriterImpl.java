/*
 * Writes DataMaps as lines of text. init has the factory create a Scanner, which writes a finished
 * line to the Writer, and a Formatter, which turns a list of values into a line. It also records
 * the field names in configuration order. Each call to write optionally emits a header before the
 * first row, pulls the map's values in field order, formats them and passes the line to the
 * scanner. init must run before write.
 */
package com.pb.spectrum.iosdk.datasource.stream;

import com.g1.dcg.stage.DataMap;
import com.pb.spectrum.iosdk.datasource.DataSourceException;
import com.pb.spectrum.iosdk.datasource.Field;
import com.pb.spectrum.iosdk.datasource.stream.detectMetadata.MetadataIdentifier;
import com.pb.spectrum.iosdk.datasource.stream.formatter.CSVFormatter;
import com.pb.spectrum.iosdk.datasource.stream.formatter.Formatter;
import com.pb.spectrum.iosdk.datasource.stream.scanner.Scanner;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LineBasedStreamDataSourceWriterImpl extends StreamDataSourceWriterImpl {

    /**
     * Column order for both the header and every row, taken from the configuration's fields in
     * init.
     */
    private List<String> fieldNames;
    /**
     * Counted per instance and used here only to tell whether the current write is the first.
     */
    private int rowsWritten = 0;
    private ParserFormatterScannerFactory formatterScannerFactory;
    private Scanner scanner;
    private Formatter formatter;
    /**
     * When true, write emits a line of the field names before the first data row.
     */
    private boolean skipFirstRow;
    /**
     * Held per instance, as the reader's list is.
     */
    private List<String> encoding = new ArrayList<String>();

    public LineBasedStreamDataSourceWriterImpl(LineBasedStreamDataSourceWriterConfiguration configuration, Map<String, Serializable> systemOptions, ParserFormatterScannerFactory formatterScannerFactory,
                                               URL schemaOverrideUrl) {
        super(configuration, systemOptions, schemaOverrideUrl);
        this.formatterScannerFactory = formatterScannerFactory;
        // Encodings that non-CSV formatters format with directly.
        encoding.add(MetadataIdentifier.CharacterEncoding.MS932.getText());
        encoding.add(MetadataIdentifier.CharacterEncoding.Shift_JIS.getText());
    }

    /**
     * @see com.pb.spectrum.iosdk.datasource.DataSourceWriter#init()
     */
     @Override
    public void init() throws DataSourceException {
        try {
            super.init();
            LineBasedStreamDataSourceWriterConfiguration config = (LineBasedStreamDataSourceWriterConfiguration) getConfiguration();
            this.skipFirstRow = StreamUtils.checkRuntimeSkipFirstRow(config.isSkipFirstRow(), getSystemOptions());
            this.scanner = formatterScannerFactory.createScanner(config, getSystemOptions());
            this.formatter = formatterScannerFactory.createFormatter(config, getSystemOptions());
            this.fieldNames = new ArrayList<String>();
            for (Field field : config.getFields()) {
                this.fieldNames.add(field.getName());
            }
        } catch (StreamConfigurationException e) {
            // TODO i18n
            throw new DataSourceException(e);
        }
    }

    @Override
    public void write(DataMap dataMap) throws DataSourceException {
        try {
            Writer writer = this.getWriter();
            // The header goes out while rowsWritten is 0. rowsWritten only advances after a row is
            // written, so if the first write throws an IOException after the header, the next
            // write emits the header again.
            if (rowsWritten == 0 && skipFirstRow) {
                scanner.write(writer, formatter.formatHeaders(this.fieldNames));
            }
            List dataArray = this.getDataArray(dataMap, this.fieldNames);
            String strValue = "";
            String currentEncoding = this.getConfiguration().getEncoding();
            // The encoding-aware format is used only when the formatter is not CSV and the
            // configured encoding is in the list. Example: a fixed-width formatter with Shift_JIS
            // calls format with the encoding, and a CSV formatter with the same encoding calls
            // plain format.
            if((formatter instanceof CSVFormatter) || !encoding.contains(currentEncoding)) {
                strValue = formatter.format(dataArray);
            } else {
                strValue = formatter.format(dataArray, currentEncoding);
            }
            // The scanner, not the formatter, writes the line to the Writer, so the line ending
            // comes from the scanner.
            scanner.write(writer, strValue);
            rowsWritten++;
        } catch (IOException e) {
            throw new DataSourceException(e);
        }
    }

    /**
     * Builds the row by looking up each field name in turn, so map entries whose key is not a
     * configured field are left out of the output.
     */
    private List<Object> getDataArray(DataMap data, List fields) {
        List values = new ArrayList();
        for (Object field : fields) {
            values.add(data.get(field));

        }
        return values;
    }
}
