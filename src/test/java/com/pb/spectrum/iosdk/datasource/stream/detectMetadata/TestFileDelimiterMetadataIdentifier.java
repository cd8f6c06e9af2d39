/*
 * Runs FileDelimiterMetadataIdentifier over text, with four host separators (comma, tab, pipe,
 * semicolon), and checks what it adds to the metadata map. The text qualifier goes in through the
 * same map and is removed afterwards. Each test therefore sees only the entries the identifier
 * added.
 */
package com.pb.spectrum.iosdk.datasource.stream.detectMetadata;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import com.pb.spectrum.productsdk.api.separator.Separator;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Detecting a file's delimiter among the host's separators.
 */
public class TestFileDelimiterMetadataIdentifier {

    private Map<String, Serializable> detect(String text, String textQualifier) {
        FileDelimiterMetadataIdentifier identifier = new FileDelimiterMetadataIdentifier();
        // The tab separator is given escaped, as backslash and t, yet the expected delimiter is
        // the real tab character.
        identifier.setSeparatorManager(() -> List.of(new Separator("comma", ","), new Separator("tab", "\\t"),
                new Separator("pipe", "|"), new Separator("semicolon", ";")));
        Map<String, Serializable> metadata = new HashMap<>();
        metadata.put("textQualifier", textQualifier);
        identifier.prepareMetadata(new ByteArrayInputStream(text.getBytes(UTF_8)), metadata);
        metadata.remove("textQualifier");
        return metadata;
    }

    @Test
    public void detectsTabDelimiter() {
        assertEquals(Map.of("delimiter", "\t", "recordType", "DELIMITED"), detect("a\tb\tc\nd\te\tf\n", "NONE"));
    }

    @Test
    public void delimiterInsideQualifiersDoesNotCount() {
        // The commas inside the quotes outnumber the pipes but must not count, so pipe is chosen.
        assertEquals("|", detect("\"a,b,c\"|x\n\"d,e,f\"|y\n\"g,h\"|z\n", "\"").get("delimiter"));
    }

    @Test
    public void fileWithoutDelimiterAddsNothing() {
        // Text with none of the separators gets neither a delimiter nor a record type.
        assertEquals(Map.of(), detect("alpha\nbeta\n", "NONE"));
    }
}
