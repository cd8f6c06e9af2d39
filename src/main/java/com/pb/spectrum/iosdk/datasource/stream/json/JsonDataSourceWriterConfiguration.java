/*
 * Plain bean of writer settings: the location as host, path, port, protocol and URL, plus the
 * encoding, two cache sizes, a sort flag and a compression flag. No setter checks its value or
 * links it to the others, so host and path are not derived from url, and url is not derived from
 * them. Every getter returns exactly what was last set.
 */
package com.pb.spectrum.iosdk.datasource.stream.json;

import com.pb.spectrum.iosdk.datasource.DataSourceWriterConfiguration;

import java.net.URL;

/**
 * Configures the writing of a JSON file.
 */
public class JsonDataSourceWriterConfiguration extends DataSourceWriterConfiguration {

    private String host;
    private String path;
    private int port;
    private String protocol;
    /**
     * Null until set.
     */
    private String encoding;
    /**
     * Both cache sizes start at -1 until a setter changes them; what -1 means is decided by the
     * code that reads these values.
     */
    private int externalCacheSize = -1;
    private int internalCacheSize = -1;
    /**
     * False until set.
     */
    private boolean overrideDefaultSortConfiguration;
    private URL url;
    /**
     * False until set.
     */
    private boolean useCompressedStream;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public int getExternalCacheSize() {
        return externalCacheSize;
    }

    public void setExternalCacheSize(int externalCacheSize) {
        this.externalCacheSize = externalCacheSize;
    }

    public int getInternalCacheSize() {
        return internalCacheSize;
    }

    public void setInternalCacheSize(int internalCacheSize) {
        this.internalCacheSize = internalCacheSize;
    }

    public boolean isOverrideDefaultSortConfiguration() {
        return overrideDefaultSortConfiguration;
    }

    public void setOverrideDefaultSortConfiguration(boolean overrideDefaultSortConfiguration) {
        this.overrideDefaultSortConfiguration = overrideDefaultSortConfiguration;
    }

    public URL getUrl() {
        return url;
    }

    public void setUrl(URL url) {
        this.url = url;
    }

    public boolean isUseCompressedStream() {
        return useCompressedStream;
    }

    public void setUseCompressedStream(boolean useCompressedStream) {
        this.useCompressedStream = useCompressedStream;
    }
}
