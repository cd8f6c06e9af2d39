/*
 * Stand-in for the host platform's Hadoop plug-in, which cannot be had here: it hands on to
 * Hadoop's client library.
 */
package com.pb.spectrum.hadoop.hdfs.sequence;

import java.io.IOException;
import java.net.URI;
import java.security.PrivilegedExceptionAction;
import java.util.Map;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.SequenceFile;
import org.apache.hadoop.io.Writable;
import org.apache.hadoop.security.UserGroupInformation;
import org.apache.hadoop.util.ReflectionUtils;

/**
 * Reads a Hadoop sequence file, opened as the proxy user (the current user when it is null), one
 * key/value pair at a time as text.
 */
public class HDFSSequenceFileReaderImplPlugin {

    private SequenceFile.Reader reader;
    private Writable key;
    private Writable value;

    public void init(URI file, String proxyUser, Map<String, String> conf) throws Exception {
        Configuration configuration = new Configuration();
        if (conf != null) {
            conf.forEach(configuration::set);
        }
        reader = (proxyUser == null ? UserGroupInformation.getCurrentUser()
                : UserGroupInformation.createRemoteUser(proxyUser))
                .doAs((PrivilegedExceptionAction<SequenceFile.Reader>)() -> new SequenceFile.Reader(configuration,
                        SequenceFile.Reader.file(new Path(file))));
        key = (Writable)ReflectionUtils.newInstance(reader.getKeyClass(), configuration);
        value = (Writable)ReflectionUtils.newInstance(reader.getValueClass(), configuration);
    }

    /**
     * Returns the key and the value of the next pair as text, or null at the end.
     */
    public String[] next() throws IOException {
        return reader.next(key, value) ? new String[] { key.toString(), value.toString() } : null;
    }

    public void close() throws IOException {
        reader.close();
    }

}
