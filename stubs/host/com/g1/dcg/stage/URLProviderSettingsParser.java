/*
 * Stand-in for the host platform's API, which cannot be had here: only the members this library calls.
 */
package com.g1.dcg.stage;

import java.io.Serializable;
import java.net.URL;
import java.util.Map;

/**
 * Reads the URLs that a stage's settings hold.
 */
public class URLProviderSettingsParser {

    public static final String SCHEMA_OVERRIDE_URL = "schemaOverrideURL";

    private final Map<String, Serializable> settings;

    public URLProviderSettingsParser(Map<String, Serializable> settings) {
        this.settings = settings;
    }

    /**
     * @return the URL held under {@link #SCHEMA_OVERRIDE_URL}, or null
     */
    public URL getSchemaOverrideURL() {
        return settings == null ? null : (URL) settings.get(SCHEMA_OVERRIDE_URL);
    }
}
