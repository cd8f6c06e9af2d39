/*
 * Shared base of the three writer configurations; the converters copy each of these properties
 * into the reader property of the same name.
 */
package com.pb.spectrum.iosdk.datasource.stream;

import com.pb.spectrum.iosdk.datasource.DataSourceWriterConfiguration;

import java.net.URL;

/**
 * Configures the writing of a file made of records: where, in which encoding, and whether a
 * header row comes first.
 */
public class LineBasedStreamDataSourceWriterConfiguration extends DataSourceWriterConfiguration {

    private boolean skipFirstRow;
    /**
     * Once copied to the reader, the parser factory compares it by exact string equality to decide
     * whether fixed positions count bytes.
     */
    private String encoding;
    private URL url;

    public boolean isSkipFirstRow() {
        return skipFirstRow;
    }

    public void setSkipFirstRow(boolean skipFirstRow) {
        this.skipFirstRow = skipFirstRow;
    }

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
