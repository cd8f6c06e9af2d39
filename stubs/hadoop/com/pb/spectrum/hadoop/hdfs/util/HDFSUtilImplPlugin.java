/*
 * Stand-in for the host platform's Hadoop plug-in, which cannot be had here: it hands on to
 * Hadoop's client library.
 */
package com.pb.spectrum.hadoop.hdfs.util;

import com.pb.spectrum.iosdk.datasource.hdfs.HDFSVersion;
import com.pb.spectrum.iosdk.datasource.hdfs.KerberosSecurity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.security.PrivilegedExceptionAction;
import java.util.Arrays;
import java.util.Map;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileStatus;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.security.UserGroupInformation;
import org.apache.hadoop.util.VersionInfo;

/**
 * File operations on a Hadoop file system, each run as the proxy user (the current user when it is
 * null).
 */
public class HDFSUtilImplPlugin {

    public boolean isHDFSVersionSupported(URI hdfsPath, String proxyUser, KerberosSecurity kerberosSecurity)
            throws Exception {
        return doAs(proxyUser, () -> fs(hdfsPath, null).getFileStatus(new Path("/")) != null);
    }

    public HDFSVersion getHDFSVersion() {
        return new HDFSVersion(VersionInfo.getVersion());
    }

    public boolean deleteFile(URI hdfsPath, String proxyUser, KerberosSecurity kerberosSecurity) throws Exception {
        return doAs(proxyUser, () -> fs(hdfsPath, null).delete(new Path(hdfsPath), false));
    }

    public boolean exists(URI hdfsPath, String proxyUser, KerberosSecurity kerberosSecurity) throws Exception {
        return doAs(proxyUser, () -> fs(hdfsPath, null).exists(new Path(hdfsPath)));
    }

    /**
     * Returns the files directly in the folder whose names start with prefix (all when it is null).
     */
    public URI[] listFiles(URI hdfsPath, String proxyUser, String prefix, KerberosSecurity kerberosSecurity)
            throws Exception {
        return doAs(proxyUser, () -> Arrays.stream(fs(hdfsPath, null).listStatus(new Path(hdfsPath)))
                .filter(s -> s.isFile() && (prefix == null || s.getPath().getName().startsWith(prefix)))
                .map(s -> s.getPath().toUri())
                .toArray(URI[]::new));
    }

    public boolean rename(URI src, URI dest, String proxyUser, Map<String, String> conf,
            KerberosSecurity kerberosSecurity) throws Exception {
        return doAs(proxyUser, () -> fs(src, conf).rename(new Path(src), new Path(dest)));
    }

    /**
     * Writes the files of the folder filesToMerge, in name order, one after another into target.
     */
    public boolean mergeFiles(URI filesToMerge, URI target, String proxyUser, Map<String, String> conf,
            KerberosSecurity kerberosSecurity) throws Exception {
        return doAs(proxyUser, () -> {
            FileSystem fs = fs(filesToMerge, conf);
            FileStatus[] files = fs.listStatus(new Path(filesToMerge));
            Arrays.sort(files);
            try (OutputStream out = fs(target, conf).create(new Path(target))) {
                for (FileStatus file : files) {
                    if (file.isFile()) {
                        try (InputStream in = fs.open(file.getPath())) {
                            in.transferTo(out);
                        }
                    }
                }
            }
            return true;
        });
    }

    public boolean deleteDirectory(URI path, String proxyUser, KerberosSecurity kerberosSecurity) throws Exception {
        return doAs(proxyUser, () -> fs(path, null).delete(new Path(path), true));
    }

    private static FileSystem fs(URI uri, Map<String, String> conf) throws IOException {
        Configuration configuration = new Configuration();
        if (conf != null) {
            conf.forEach(configuration::set);
        }
        return FileSystem.get(uri, configuration);
    }

    private static <T> T doAs(String proxyUser, PrivilegedExceptionAction<T> action) throws Exception {
        return (proxyUser == null ? UserGroupInformation.getCurrentUser()
                : UserGroupInformation.createRemoteUser(proxyUser)).doAs(action);
    }

}
