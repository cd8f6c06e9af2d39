/*
 * Writes a local sequence file with Hadoop's own writer, using Text keys and IntWritable values,
 * then reads it back through SequenceFileReaderImpl for version 3.3.6. The reader gives each
 * key-value pair as a two-string array and null once the file is used up, and a missing file
 * surfaces as the plugin's FileNotFoundException.
 */
package com.pb.spectrum.iosdk.datasource.sequence;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.SequenceFile;
import org.apache.hadoop.io.Text;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * SequenceFileReaderImpl through the Hadoop plugin on a local sequence file.
 */
public class TestSequenceFileReaderImpl {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void nextGivesEachPairThenNull() throws Exception {
        Path path = new Path(new File(tmp.getRoot(), "data.seq").toURI());
        // The try-with-resources block closes the writer, which completes the file before the
        // reader opens it.
        try (SequenceFile.Writer writer = SequenceFile.createWriter(new Configuration(),
                SequenceFile.Writer.file(path), SequenceFile.Writer.keyClass(Text.class),
                SequenceFile.Writer.valueClass(IntWritable.class))) {
            writer.append(new Text("a"), new IntWritable(1));
            writer.append(new Text("b"), new IntWritable(2));
        }
        SequenceFileReaderImpl reader = new SequenceFileReaderImpl("3.3.6");
        reader.init(path.toUri(), null, Map.of());
        // Values come back as their text, so IntWritable 1 becomes "1".
        assertArrayEquals(new String[] { "a", "1" }, reader.next());
        assertArrayEquals(new String[] { "b", "2" }, reader.next());
        assertNull(reader.next());
        reader.close();
    }

    @Test(expected = FileNotFoundException.class)
    public void initOnMissingFileThrowsThePluginsException() throws Exception {
        // init on a missing path throws FileNotFoundException itself, not a wrapping exception.
        new SequenceFileReaderImpl("3.3.6").init(new File(tmp.getRoot(), "missing").toURI(), null, Map.of());
    }

}
