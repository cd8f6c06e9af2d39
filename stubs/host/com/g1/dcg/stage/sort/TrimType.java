/*
 * Stand-in for the host platform's API, which cannot be had here: only the members this library calls.
 */
package com.g1.dcg.stage.sort;

/**
 * The sides of a value that are trimmed.
 */
public enum TrimType {
    NONE, LEFT, RIGHT, BOTH
}
