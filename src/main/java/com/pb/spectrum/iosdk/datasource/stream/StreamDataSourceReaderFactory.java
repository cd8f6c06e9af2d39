/*
 * Builds a line-based stream reader from a reader configuration, passing it the injected
 * parser-scanner and data-map factories along with the stage's settings and schema override URL.
 * Both setters must be called before create, or the reader receives null factories. The
 * configuration is cast to LineBasedStreamDataSourceReaderConfiguration, so any other
 * configuration type fails with ClassCastException.
 */
package com.pb.spectrum.iosdk.datasource.stream;

import com.g1.dcg.stage.DataMapFactory;
import com.g1.dcg.stage.StageContext;
import com.g1.dcg.stage.URLProviderSettingsParser;
import com.pb.spectrum.iosdk.datasource.DataSourceReader;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderFactory;

import java.io.Serializable;
import java.net.URL;
import java.util.Map;

/**
 * This creates instances of {@link LineBasedStreamDataSourceReaderImpl} based on the configuration settings.
 *
 */
public class StreamDataSourceReaderFactory implements DataSourceReaderFactory {

    private ParserFormatterScannerFactory parserScannerFactory;
    private DataMapFactory dataMapFactory;

    public void setParserScannerFactory(ParserFormatterScannerFactory parserScannerFactory) {
        this.parserScannerFactory = parserScannerFactory;
    }

    public void setDataMapFactory(DataMapFactory dataMapFactory) {
        this.dataMapFactory = dataMapFactory;
    }

    @Override
    public DataSourceReader create(DataSourceReaderConfiguration configuration, StageContext stageContext) {
        // Without a stage context there are no runtime options and no schema override URL.
        Map<String, Serializable> options = null;
        URL schemaOverrideURL = null;
        if (stageContext != null) {
            options = stageContext.getSettings();
            // The schema override URL is parsed from the same settings map that the reader
            // receives as its options.
            schemaOverrideURL = new URLProviderSettingsParser(options).getSchemaOverrideURL();
        }
        return new LineBasedStreamDataSourceReaderImpl((LineBasedStreamDataSourceReaderConfiguration) configuration,
                options, parserScannerFactory, dataMapFactory, schemaOverrideURL);
    }
}
