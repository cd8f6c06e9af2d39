/*
 * File operations on a Hadoop file system. Every method takes the proxy user to act as and the
 * Kerberos settings, and every method declares Exception, so callers must handle any failure.
 */
package com.pb.spectrum.iosdk.datasource.hdfs;

import java.net.URI;
import java.util.Map;

/**
 * File operations on a Hadoop file system, each run as the given proxy user.
 */
public interface HDFSUtilAbstrct {

    boolean isHDFSVersionSupported(URI hdfsPath, String proxyUser, KerberosSecurity kerberosSecurity)
            throws Exception;

    HDFSVersion getHDFSVersion() throws Exception;

    boolean deleteFile(URI hdfsPath, String proxyUser, KerberosSecurity kerberosSecurity) throws Exception;

    boolean exists(URI hdfsPath, String proxyUser, KerberosSecurity kerberosSecurity) throws Exception;

    URI[] listFiles(URI hdfsPath, String proxyUser, String prefix, KerberosSecurity kerberosSecurity)
            throws Exception;

    /**
     * Only rename and mergeFiles also take a map of extra Hadoop configuration entries.
     */
    boolean rename(URI src, URI dest, String proxyUser, Map<String, String> conf, KerberosSecurity kerberosSecurity)
            throws Exception;

    boolean mergeFiles(URI filesToMerge,
                       URI target,
                       String proxyUser,
                       Map<String, String> conf,
                       KerberosSecurity kerberosSecurity)
            throws Exception;

    boolean deleteDirectory(URI path, String proxyUser, KerberosSecurity kerberosSecurity) throws Exception;

}
