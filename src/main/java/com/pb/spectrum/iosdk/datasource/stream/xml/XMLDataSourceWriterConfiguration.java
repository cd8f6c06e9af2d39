/*
 * Plain bean for the XML writer's file URL and encoding. Both stay null until set, and
 * XMLDataSourceReaderConfigurationConverter copies them onto the reader configuration.
 */
package com.pb.spectrum.iosdk.datasource.stream.xml;

import com.pb.spectrum.iosdk.datasource.DataSourceWriterConfiguration;

import java.net.URL;

/**
 * Configures the writing of an XML file: where, and in which encoding.
 */
public class XMLDataSourceWriterConfiguration extends DataSourceWriterConfiguration {

    private String encoding;
    private URL url;

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public URL getUrl() {
        return url;
    }

    public void setUrl(URL url) {
        this.url = url;
    }
}
