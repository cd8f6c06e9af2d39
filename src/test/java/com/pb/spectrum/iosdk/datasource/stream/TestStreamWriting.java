/*
 * Writes the same two records through StreamDataSourceWriterFactory as delimited, fixed-width and
 * line-sequential files, and compares the file contents. The write helper points the configuration
 * at a new temporary file and checks that the factory accepts it. It then calls init, write and
 * close, and reads the file only after close. The factory is given an empty HashMap as its
 * settings.
 */
package com.pb.spectrum.iosdk.datasource.stream;

import static com.pb.spectrum.iosdk.datasource.stream.StreamTestSupport.*;
import static org.junit.Assert.*;

import com.g1.dcg.stage.DataMap;
import com.pb.spectrum.iosdk.datasource.DataSourceWriter;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLDataSourceWriterConfiguration;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Writing delimited, fixed-width and line-sequential files through StreamDataSourceWriterFactory.
 */
public class TestStreamWriting {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A single factory per test instance; write sets its formatter scanner factory again before
     * each create.
     */
    private final StreamDataSourceWriterFactory factory = new StreamDataSourceWriterFactory();

    /**
     * Writes two records, {1, Ann, Paris} and {2, Bob, Rome}, and gives the file's bytes.
     */
    private byte[] write(LineBasedStreamDataSourceWriterConfiguration configuration, String city) throws Exception {
        File file = tmp.newFile();
        configuration.setUrl(file.toURI().toURL());
        factory.setFormatterScannerFactory(new ParserFormatterScannerFactory());
        assertTrue(factory.accepts(configuration));
        DataSourceWriter writer = factory.create(configuration, HashMap::new);
        writer.init();
        for (Object[] values : new Object[][] {{1, "Ann", city}, {2, "Bob", "Rome"}}) {
            DataMap record = new DataMap();
            // put in another order than the fields'
            record.put("city", values[2]);
            record.put("name", values[1]);
            record.put("id", values[0]);
            writer.write(record);
        }
        // The bytes are read only after close, once the writer has finished with the file.
        writer.close();
        return Files.readAllBytes(file.toPath());
    }

    @Test
    public void writesDelimitedFile() throws Exception {
        CSVStreamDataSourceWriterConfiguration configuration = new CSVStreamDataSourceWriterConfiguration();
        // The integer id is written without a qualifier, while both "string" and "String" fields
        // are quoted; skipFirstRow makes the writer put the field names first as a header row.
        configuration.setFields(List.of(field("id", "integer"), field("name", "string"), field("city", "String")));
        configuration.setFieldSeparator(",");
        configuration.setTextQualifier("\"");
        configuration.setLineSeparator("\n");
        configuration.setSkipFirstRow(true);
        assertEquals("\"id\",\"name\",\"city\"\n1,\"Ann\",\"Paris\"\n2,\"Bob\",\"Rome\"\n",
                new String(write(configuration, "Paris")));
        // A qualifier inside a value is doubled: Pa"ris is written as "Pa""ris".
        assertTrue(new String(write(configuration, "Pa\"ris")).contains("\n1,\"Ann\",\"Pa\"\"ris\"\n"));
    }

    private FWStreamDataSourceWriterConfiguration fixedWidth(String encoding) {
        FWStreamDataSourceWriterConfiguration configuration = new FWStreamDataSourceWriterConfiguration();
        configuration.setEncoding(encoding);
        configuration.setRecordLength(13);
        configuration.setFields(fixedWidthFields());
        return configuration;
    }

    @Test
    public void writesFixedWidthFile() throws Exception {
        // Values are left-aligned and padded with spaces to their field's length: 1 becomes "1  "
        // and Ann becomes "Ann  ". "Rome " fills its record to 13 bytes, and nothing separates one
        // record from the next.
        assertEquals("1  Ann  Paris2  Bob  Rome ", new String(write(fixedWidth("UTF-8"), "Paris")));
    }

    @Test
    public void writesFixedWidthBytesInMS932() throws Exception {
        Charset ms932 = Charset.forName("MS932");
        // the two-byte characters take four of the field's five bytes
        assertArrayEquals("1  Ann  \u6771\u4eac 2  Bob  Rome ".getBytes(ms932),
                write(fixedWidth("MS932"), "\u6771\u4eac"));
    }

    @Test
    public void writesLineSequentialFileWithoutTrailingPadding() throws Exception {
        LSStreamDataSourceWriterConfiguration configuration = new LSStreamDataSourceWriterConfiguration();
        configuration.setLineSeparator("\n");
        configuration.setFields(fixedWidthFields());
        // Each line-sequential record ends with the line separator and loses its trailing spaces,
        // so Rome is not padded to five.
        assertEquals("1  Ann  Paris\n2  Bob  Rome\n", new String(write(configuration, "Paris")));
    }

    @Test
    public void acceptsLineBasedConfigurationsOnly() {
        // A null configuration throws rather than returning false; an XML writer configuration is
        // not line-based and is refused.
        assertThrows(IllegalArgumentException.class, () -> factory.accepts(null));
        assertFalse(factory.accepts(new XMLDataSourceWriterConfiguration()));
    }
}
