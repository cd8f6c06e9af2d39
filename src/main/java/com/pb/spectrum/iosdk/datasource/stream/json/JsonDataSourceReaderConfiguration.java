/*
 * Plain bean that adds host, path, port and protocol to the stream reader configuration. The
 * getters return whatever the setters stored, with no check and no default beyond Java's null and
 * zero.
 */
package com.pb.spectrum.iosdk.datasource.stream.json;

import com.pb.spectrum.iosdk.datasource.stream.StreamDataSourceReaderConfiguration;

/**
 * Configures the reading of a JSON file, with the host, path, port and protocol it lies at.
 */
public class JsonDataSourceReaderConfiguration extends StreamDataSourceReaderConfiguration {

    private String host;
    private String path;
    /**
     * Stays 0 until setPort is called.
     */
    private int port;
    private String protocol;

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
}
