/*
 * Stand-in for the host platform's API, which cannot be had here: only the members this library calls.
 */
package com.pb.spectrum.api.fileserver;

import java.net.URL;

/**
 * Resolves a URL to one that can be opened. A file: URL needs no resolving, so it comes back as it is.
 */
public class URLPreprocessor {

    public URL preprocessUrl(URL url) {
        return url;
    }
}
