/*
 * Reads small files through StreamTestSupport.read and compares each list of records by its string
 * form. The csv and fixedWidth helpers write the bytes to a temporary file and return a
 * configuration that each test then adjusts. The tests cover qualified delimited values, header
 * skipping, row limits from configuration or runtime options, column-count rules, trimming per
 * field, byte-order marks, and fixed-width records measured in bytes.
 */
package com.pb.spectrum.iosdk.datasource.stream;

import static com.pb.spectrum.iosdk.datasource.stream.StreamTestSupport.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import com.g1.dcg.stage.sort.TrimType;
import com.pb.spectrum.iosdk.datasource.RecordParseException;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Reading delimited, fixed-width and line-sequential files through StreamDataSourceReaderFactory.
 */
public class TestStreamReading {

    /**
     * A header row, a row whose name has spaces around it and whose quoted city contains the
     * separator, and a plain row. ANN and BOB are the records expected for the two data rows, with
     * the name trimmed.
     */
    private static final String CSV = "\"id\",\"name\",\"city\"\n1, Ann ,\"Paris, FR\"\n2,Bob,Rome\n";
    private static final String ANN = "{id=1, name=Ann, city=Paris, FR}";
    private static final String BOB = "{id=2, name=Bob, city=Rome}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private CSVStreamDataSourceReaderConfiguration csv(byte[] content) throws Exception {
        CSVStreamDataSourceReaderConfiguration configuration = new CSVStreamDataSourceReaderConfiguration();
        configuration.setUrl(write(tmp.newFile(), content));
        configuration.setEncoding("UTF-8");
        configuration.setFieldSeparator(",");
        configuration.setTextQualifier("\"");
        configuration.setLineSeparator("\n");
        configuration.setSkipFirstRow(true);
        configuration.setFields(List.of(field("id", null), field("name", null), field("city", null)));
        return configuration;
    }

    @Test
    public void readsDelimitedFile() throws Exception {
        assertEquals("[" + ANN + ", " + BOB + "]", read(csv(CSV.getBytes(UTF_8)), null).toString());
        // Inside a qualified value a doubled qualifier reads as one quote character; the first
        // line, h, is a header and is skipped.
        assertEquals("[{id=2, name=Bo\"b, city=Rome}]", read(csv("h\n2,\"Bo\"\"b\",Rome\n".getBytes(UTF_8)), null).toString());
    }

    @Test
    public void rowsToSkipAndMaxRowsComeFromConfigurationOrRuntimeOptions() throws Exception {
        CSVStreamDataSourceReaderConfiguration configuration = csv((CSV + "3,Cy,Oslo\n").getBytes(UTF_8));
        // The header is skipped first, then firstRecord 1 passes over Ann, and maxRows 1 stops
        // after Bob.
        configuration.setFirstRecord(1);
        configuration.setMaxRows(1);
        assertEquals("[" + BOB + "]", read(configuration, null).toString());
        // Runtime options override the configuration and may be given as numbers or strings.
        // Starting at 0, no longer skipping the header and reading at most two records gives the
        // header row and Ann.
        Map<String, Serializable> options = Map.of("startingRecord", 0, "maxRecords", "2", "skipFirstRow", "false");
        assertEquals("[{id=id, name=name, city=city}, " + ANN + "]", read(configuration, options).toString());
    }

    @Test
    public void columnCountRules() throws Exception {
        CSVStreamDataSourceReaderConfiguration configuration = csv("h\n1,Ann\n2,Bob,Rome,x\n".getBytes(UTF_8));
        // By default a short row just leaves city out of its record, and a long row drops its
        // extra value.
        assertEquals("[{id=1, name=Ann}, " + BOB + "]", read(configuration, null).toString());
        configuration.setStrictlyEnforceColumnCount(true);
        // With strict counting, either row makes the read fail.
        assertThrows(RecordParseException.class, () -> read(configuration, null));
        configuration.setStrictlyEnforceColumnCount(false);
        // Without strict counting, marking extra columns as malformed still makes the four-value
        // row fail.
        configuration.setMoreColumnsThanDefinedAsMalformed(true);
        assertThrows(RecordParseException.class, () -> read(configuration, null));
    }

    @Test
    public void trimsPerFieldAndSkipsByteOrderMark() throws Exception {
        byte[] text = CSV.getBytes(UTF_8);
        byte[] content = new byte[text.length + 3];
        // The three bytes form the UTF-8 byte-order mark. The expected first record starts with a
        // plain id, so the reader must drop the mark rather than read it as part of the first
        // value.
        content[0] = (byte) 0xEF;
        content[1] = (byte) 0xBB;
        content[2] = (byte) 0xBF;
        System.arraycopy(text, 0, content, 3, text.length);
        CSVStreamDataSourceReaderConfiguration configuration = csv(content);
        configuration.setSkipFirstRow(false);
        // NONE keeps name's spaces (" Ann "), and LEFT trims only city; id is still trimmed by
        // default.
        configuration.setTrimFields(Map.of("name", TrimType.NONE, "city", TrimType.LEFT));
        assertEquals("[{id=id, name=name, city=city}, {id=1, name= Ann , city=Paris, FR}, " + BOB + "]",
                read(configuration, null).toString());
    }

    private FWStreamDataSourceReaderConfiguration fixedWidth(byte[] content, String encoding) throws Exception {
        FWStreamDataSourceReaderConfiguration configuration = new FWStreamDataSourceReaderConfiguration();
        configuration.setUrl(write(tmp.newFile(), content));
        configuration.setEncoding(encoding);
        // Record length counts bytes of the encoded file: 13, to fit the fields of
        // fixedWidthFields.
        configuration.setRecordLength(13);
        configuration.setFields(fixedWidthFields());
        return configuration;
    }

    @Test
    public void readsFixedWidthFile() throws Exception {
        assertEquals("[{id=001, name=Ann, city=Paris}, {id=002, name=Bob, city=Rome}]",
                read(fixedWidth("001Ann  Paris002Bob  Rome ".getBytes(UTF_8), "UTF-8"), null).toString());
        // After one full record, the last 3 bytes are too short for a second 13-byte record, so
        // the read fails.
        assertThrows(RecordParseException.class,
                () -> read(fixedWidth("001Ann  Paris002".getBytes(UTF_8), "UTF-8"), null));
    }

    @Test
    public void readsFixedWidthBytesInMS932() throws Exception {
        // each kanji takes two bytes: a record is 13 bytes but 11 characters
        String text = "001\u6771\u4eac Paris002\u5927\u962a Nara ";
        // Positions count bytes, so the name field at bytes 3 to 7 holds two kanji (4 bytes) plus
        // a space, which is trimmed off.
        assertEquals("[{id=001, name=\u6771\u4eac, city=Paris}, {id=002, name=\u5927\u962a, city=Nara}]",
                read(fixedWidth(text.getBytes(Charset.forName("MS932")), "MS932"), null).toString());
    }

    @Test
    public void readsLineSequentialFile() throws Exception {
        LSStreamDataSourceReaderConfiguration configuration = new LSStreamDataSourceReaderConfiguration();
        // Line-sequential records are split by the line separator, with no record length, and each
        // line is cut at the same field positions.
        configuration.setUrl(write(tmp.newFile(), "001Ann  Paris\n002Bob  Rome\n".getBytes(UTF_8)));
        configuration.setLineSeparator("\n");
        configuration.setFields(fixedWidthFields());
        assertEquals("[{id=001, name=Ann, city=Paris}, {id=002, name=Bob, city=Rome}]",
                read(configuration, null).toString());
    }
}
