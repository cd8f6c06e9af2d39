/*
 * Builds line-based stream writers: accepts checks whether a configuration is a
 * LineBasedStreamDataSourceWriterConfiguration or a subclass of it. Create then hands the writer
 * the configuration, the data source options, the injected formatter scanner factory and an
 * optional schema override URL. setFormatterScannerFactory must be called before create, or null
 * is passed to the writer.
 */
package com.pb.spectrum.iosdk.datasource.stream;

import com.g1.dcg.stage.StageContext;
import com.g1.dcg.stage.URLProviderSettingsParser;
import com.pb.spectrum.iosdk.datasource.AbstractDataSourceWriterFactory;
import com.pb.spectrum.iosdk.datasource.DataSourceException;
import com.pb.spectrum.iosdk.datasource.DataSourceWriter;
import com.pb.spectrum.iosdk.datasource.DataSourceWriterConfiguration;
import com.pb.spectrum.iosdk.datasource.ServerDataSourceWriterFactory;

import java.net.URL;

/**
 * This creates instances of {@link LineBasedStreamDataSourceWriterImpl} based on the configuration settings.
 *
 */
public class StreamDataSourceWriterFactory
        extends AbstractDataSourceWriterFactory implements ServerDataSourceWriterFactory {

    private ParserFormatterScannerFactory formatterScannerFactory;

    public void setFormatterScannerFactory(ParserFormatterScannerFactory formatterScannerFactory) {
        this.formatterScannerFactory = formatterScannerFactory;

    }

    @Override
    public boolean accepts(DataSourceWriterConfiguration configuration) {
        // A null configuration throws rather than returning false.
        if (configuration == null) {
            throw new IllegalArgumentException("configuration cannot be null");
        }
        return LineBasedStreamDataSourceWriterConfiguration.class.isAssignableFrom(configuration.getClass());
    }

    @Override
    public DataSourceWriter create(DataSourceWriterConfiguration configuration, StageContext stageContext) throws DataSourceException {
        URL schemaOverrideURL = null;
        // Without a stage context no settings are parsed and the override URL stays null.
        if (stageContext != null) {
            URLProviderSettingsParser settingsParser = new URLProviderSettingsParser(stageContext.getSettings());
            schemaOverrideURL = settingsParser.getSchemaOverrideURL();
        }
        // Create relies on accepts having returned true; any other configuration type makes this
        // cast throw ClassCastException.
        return new LineBasedStreamDataSourceWriterImpl((LineBasedStreamDataSourceWriterConfiguration) configuration, getDataSourceOptions(stageContext), formatterScannerFactory,schemaOverrideURL);
    }
}
