/*
 * An immutable value object that groups the settings for one scripted job run. Every field is
 * final, is set once by the constructor and is read back through getters.
 */
package com.pb.spectrum.iosdk.datasource.hdfs;

import java.io.File;

public class ScriptConfig {
    private final String query;
    private final File registerJar;
    private final String proxyuser;
    private final String jobName;
    private final String variableID;
    private final String outputFolder;
    private final String delimiter;
    /**
     * Parallelism is not a constructor argument; it is fixed at 1, so getParallel always returns
     * 1.
     */
    private final int parallel = 1;

    /**
     * No argument is checked, so nulls are stored as given and come back from the getters.
     */
    public ScriptConfig(String query, File registerJar, String proxyuser, String jobName, String variableID,
            String outputFolder, String delimiter) {
        super();
        this.query = query;
        this.registerJar = registerJar;
        this.proxyuser = proxyuser;
        this.jobName = jobName;
        this.variableID = variableID;
        this.outputFolder = outputFolder;
        this.delimiter = delimiter;
    }

    public String getQuery() {
        return query;
    }

    public File getRegisterJar() {
        return registerJar;
    }

    public String getProxyuser() {
        return proxyuser;
    }

    public String getJobName() {
        return jobName;
    }

    public String getVariableID() {
        return variableID;
    }

    public String getOutputFolder() {
        return outputFolder;
    }

    public String getDelimiter() {
        return delimiter;
    }

    public int getParallel() {
        return parallel;
    }

}
