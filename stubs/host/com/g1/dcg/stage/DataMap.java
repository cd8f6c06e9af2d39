/*
 * Stand-in for the host platform's API, which cannot be had here: only the members this library calls.
 */
package com.g1.dcg.stage;

import java.util.LinkedHashMap;

/**
 * A record: field name to value.
 */
public class DataMap extends LinkedHashMap<String, Object> {
}
