/*
 * Stand-in for the host platform's API, which cannot be had here: only the members this library calls.
 */
package com.g1.dcg.stage;

/**
 * Creates the records that readers fill.
 */
public class DataMapFactory {

    public DataMap create() {
        return new DataMap();
    }
}
