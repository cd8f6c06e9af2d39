/*
 * Immutable serializable holder for a version string that is set once in the constructor and holds
 * null if given null.
 */
package com.pb.spectrum.iosdk.datasource.hdfs;

import java.io.Serializable;

/**
 * The version of the Hadoop client library, as the plugin reports it.
 */
public class HDFSVersion implements Serializable {

    private final String version;

    public HDFSVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

}
