/*
 * Exercises HDFSUtilImpl for version 3.3.6 against a local temporary folder through file: URIs,
 * with u as the user and null or empty maps as extra settings. The single test walks a folder
 * through the version check, existence, prefix listing, merging, renaming and deleting, and checks
 * the disk after each step.
 */
package com.pb.spectrum.iosdk.datasource.hdfs;

import static org.junit.Assert.*;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.apache.hadoop.util.VersionInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * HDFSUtilImpl through the Hadoop plugin on file: URIs, run as a proxy user.
 */
public class TestHDFSUtilImpl {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fileOperationsChangeTheFolder() throws Exception {
        HDFSUtilImpl util = new HDFSUtilImpl("3.3.6");
        File dir = tmp.newFolder("in");
        for (String name : new String[] { "a1", "a2", "b" }) {
            Files.writeString(new File(dir, name).toPath(), name);
        }
        URI d = dir.toURI();
        assertTrue(util.isHDFSVersionSupported(d, "u", null));
        assertEquals(VersionInfo.getVersion(), util.getHDFSVersion().getVersion());
        assertTrue(util.exists(d, "u", null));
        assertArrayEquals(new Object[] { "a1", "a2" },
                Arrays.stream(util.listFiles(d, "u", "a", null)).map(u -> new File(u).getName()).sorted().toArray());

        File merged = new File(tmp.getRoot(), "merged");
        assertTrue(util.mergeFiles(d, merged.toURI(), "u", Map.of(), null));
        // The merged content a1a2b shows that the files are concatenated in name order, with
        // nothing between them.
        assertEquals("a1a2b", Files.readString(merged.toPath()));

        assertTrue(util.rename(new File(dir, "b").toURI(), new File(dir, "c").toURI(), "u", Map.of(), null));
        assertTrue(util.deleteFile(new File(dir, "a1").toURI(), "u", null));
        String[] left = dir.list();
        Arrays.sort(left);
        // After b is renamed to c and a1 is deleted, only a2 and c remain.
        assertArrayEquals(new String[] { "a2", "c" }, left);

        assertTrue(util.deleteDirectory(d, "u", null));
        // The folder is removed together with the files it still held.
        assertFalse(dir.exists());
        assertFalse(util.exists(d, "u", null));
    }

}
