package com.pb.spectrum.iosdk.datasource.stream.preview;

import static com.pb.spectrum.iosdk.datasource.stream.StreamTestSupport.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import com.pb.spectrum.api.fileserver.URLPreprocessor;
import com.pb.spectrum.iosdk.datasource.DataSourceException;
import com.pb.spectrum.iosdk.datasource.stream.CSVStreamDataSourceReaderConfiguration;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Previewing a delimited file through StreamDataSourceReaderFactory and the URLPreprocessor.
 */
public class TestStreamDataSourcePreviewProviderImpl {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final StreamDataSourcePreviewProviderImpl provider = new StreamDataSourcePreviewProviderImpl();

    private CSVStreamDataSourceReaderConfiguration csv(String text) throws Exception {
        provider.setDataSourceReaderFactory(readerFactory());
        provider.setUrlPreprocessor(new URLPreprocessor());
        CSVStreamDataSourceReaderConfiguration configuration = new CSVStreamDataSourceReaderConfiguration();
        configuration.setUrl(write(tmp.newFile(), text.getBytes(UTF_8)));
        configuration.setFieldSeparator(",");
        configuration.setTextQualifier("\"");
        configuration.setLineSeparator("\n");
        configuration.setFields(List.of(field("a", null), field("b", null)));
        return configuration;
    }

    @Test
    public void previewsAtMostFiftyRowsWithoutControlCharacters() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            text.append("x\u0007y,").append(i).append('\n');
        }
        CSVStreamDataSourceReaderConfiguration configuration = csv(text.toString());
        for (int maxRows : new int[] {0, 200}) {
            configuration.setMaxRows(maxRows);
            List<List<java.io.Serializable>> records = provider.getPreviewRecords(configuration);
            assertEquals(50, records.size());
            assertEquals(List.of("xy", "49"), records.get(49));
        }
    }

    @Test
    public void previewsWithColumnHeaders() throws Exception {
        assertEquals("[[COLUMN1, COLUMN2], [1, 2]]",
                provider.getPreviewRecordsWithColumnHeaders(csv("1,2\n"), false).toString());
        assertEquals("[[COLUMN1, a, A2, COLUMN4], [1, 2, 3, 4]]",
                provider.getPreviewRecordsWithColumnHeaders(csv("\"\",\"a\",\"A\",\"\"\n1,2,3,4\n"), true).toString());
        for (boolean firstRowHeader : new boolean[] {false, true}) {
            assertEquals(List.of(), provider.getPreviewRecordsWithColumnHeaders(csv(""), firstRowHeader));
        }
    }

    @Test
    public void previewsDataMaps() throws Exception {
        assertEquals("[{a=1, b=2}, {a=3, b=4}]", provider.getPreviewRecordsDataMaps(csv("1,2\n3,4\n")).toString());
    }

    @Test
    public void missingFileGivesDataSourceException() throws Exception {
        CSVStreamDataSourceReaderConfiguration configuration = csv("");
        configuration.setUrl(new File(tmp.getRoot(), "missing.csv").toURI().toURL());
        assertThrows(DataSourceException.class, () -> provider.getPreviewRecords(configuration));
    }
}
