/*
 * Subclasses write their records through getWriter after init, and getWriter returns null until
 * init succeeds. close does nothing when init never succeeded. The system options and the schema
 * override URL are accepted but not read here; subclasses reach the options through
 * getSystemOptions.
 */
package com.pb.spectrum.iosdk.datasource.stream;

import com.pb.spectrum.iosdk.datasource.DataSourceException;
import com.pb.spectrum.iosdk.datasource.DataSourceWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.Writer;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

/**
 * Super class for stream data source writers: init opens a Writer on the configuration's file
 * URL in its encoding (the platform's when none is set), and close flushes and closes it.
 */
public abstract class StreamDataSourceWriterImpl implements DataSourceWriter {

    private final LineBasedStreamDataSourceWriterConfiguration configuration;
    private final Map<String, Serializable> systemOptions;
    /**
     * Null until init succeeds.
     */
    private Writer writer;

    /**
     * @param schemaOverrideUrl the stage's schema override; writing does not use it
     */
    public StreamDataSourceWriterImpl(LineBasedStreamDataSourceWriterConfiguration configuration,
                                      Map<String, Serializable> systemOptions, URL schemaOverrideUrl) {
        this.configuration = configuration;
        this.systemOptions = systemOptions;
    }

    @Override
    public void init() throws DataSourceException {
        try {
            // With no open options, Files.newOutputStream creates the file or truncates an
            // existing one. toURI throws URISyntaxException for a URL that is not a valid URI, and
            // Paths.get needs a URI of an installed file system provider, such as file:.
            OutputStream output = Files.newOutputStream(Paths.get(configuration.getUrl().toURI()));
            String encoding = configuration.getEncoding();
            // The BufferedWriter holds output in memory, so text reaches the file only on flush or
            // close.
            writer = new BufferedWriter(encoding == null ? new OutputStreamWriter(output)
                    : new OutputStreamWriter(output, encoding));
        } catch (IOException | URISyntaxException e) {
            // TODO i18n
            throw new DataSourceException(e);
        }
    }

    @Override
    public void close() throws DataSourceException {
        if (writer != null) {
            try {
                // Closing the BufferedWriter flushes it first, then closes the underlying stream.
                writer.close();
            } catch (IOException e) {
                // TODO i18n
                throw new DataSourceException(e);
            }
        }
    }

    protected Writer getWriter() {
        return writer;
    }

    protected LineBasedStreamDataSourceWriterConfiguration getConfiguration() {
        return configuration;
    }

    protected Map<String, Serializable> getSystemOptions() {
        return systemOptions;
    }
}
