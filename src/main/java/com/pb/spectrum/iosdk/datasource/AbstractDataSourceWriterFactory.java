/*
 * Gives writer factories one way to get runtime options from a stage context; with no context it
 * returns null, so callers must handle a null map.
 */
package com.pb.spectrum.iosdk.datasource;

import com.g1.dcg.stage.StageContext;

import java.io.Serializable;
import java.util.Map;

/**
 * Base of the writer factories.
 */
public abstract class AbstractDataSourceWriterFactory {

    /**
     * The runtime options are the stage's settings; without a stage there are none.
     */
    protected Map<String, Serializable> getDataSourceOptions(StageContext stageContext) {
        return stageContext == null ? null : stageContext.getSettings();
    }
}
