/*
 * Builds the fields, temporary files and stream reader factory that the stream tests share, and
 * reads a whole source into a list. read creates a reader from that factory and calls init. It
 * then calls read until it returns null, and closes the reader in a finally block, so a parse
 * failure still releases the file.
 */
package com.pb.spectrum.iosdk.datasource.stream;

import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.DataMapFactory;
import com.pb.spectrum.iosdk.datasource.DataSourceReader;
import com.pb.spectrum.iosdk.datasource.Field;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Test helpers: fields, files and the reader factory wired as the host wires it.
 */
public final class StreamTestSupport {

    private StreamTestSupport() {
    }

    public static Field field(String name, String type) {
        Field field = new Field();
        field.setName(name);
        field.setType(type);
        return field;
    }

    public static FWField fw(String name, int startPosition, int length) {
        FWField field = new FWField();
        field.setName(name);
        field.setStartPosition(startPosition);
        field.setLength(length);
        return field;
    }

    /**
     * The fixed-width fields id, name and city of a 13-character record.
     */
    public static List<Field> fixedWidthFields() {
        // Start positions are zero-based byte offsets: id covers 0 to 2, name 3 to 7 and city 8 to
        // 12, so the lengths 3 + 5 + 5 add up to the 13 that the fixed-width tests set as record
        // length.
        return List.of(fw("id", 0, 3), fw("name", 3, 5), fw("city", 8, 5));
    }

    public static URL write(File file, byte[] content) throws IOException {
        Files.write(file.toPath(), content);
        return file.toURI().toURL();
    }

    public static StreamDataSourceReaderFactory readerFactory() {
        StreamDataSourceReaderFactory factory = new StreamDataSourceReaderFactory();
        // Sets the scanner factory and the data map factory on the reader factory before any
        // create call, as the host injects them.
        factory.setParserScannerFactory(new ParserFormatterScannerFactory());
        factory.setDataMapFactory(new DataMapFactory());
        return factory;
    }

    /**
     * Reads every record, with the given stage settings (none when null).
     */
    public static List<DataMap> read(LineBasedStreamDataSourceReaderConfiguration configuration,
                                     Map<String, Serializable> settings) throws Exception {
        // When settings is null the factory gets null instead of a lambda, so read(…, null) and
        // read(…, Map.of()) test two different cases.
        DataSourceReader reader = readerFactory().create(configuration, settings == null ? null : () -> settings);
        List<DataMap> records = new ArrayList<>();
        reader.init();
        try {
            // A null record marks the end of the source.
            for (DataMap record = reader.read(); record != null; record = reader.read()) {
                records.add(record);
            }
        } finally {
            reader.close();
        }
        return records;
    }
}
