/*
 * Stand-in for the host platform's API, which cannot be had here: only the members this library calls.
 */
package com.g1.dcg.stage;

import java.io.Serializable;
import java.util.Map;

/**
 * The running stage, as the host hands it to the factories.
 */
public interface StageContext {

    /**
     * The stage's settings, which also carry the runtime options.
     */
    Map<String, Serializable> getSettings();
}
