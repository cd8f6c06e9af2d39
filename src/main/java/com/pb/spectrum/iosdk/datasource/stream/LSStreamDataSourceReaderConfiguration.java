/*
 * Line-sequential reader settings: the scanner splits records at the line separator, then the
 * parser cuts fields at FWField positions.
 */
package com.pb.spectrum.iosdk.datasource.stream;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Configures the reading of a line-sequential file: {@link FWField}s at fixed positions on
 * separated lines. No line separator means the platform's.
 */
@XmlRootElement
public class LSStreamDataSourceReaderConfiguration extends LineBasedStreamDataSourceReaderConfiguration {

    private String lineSeparator;

    public String getLineSeparator() {
        return lineSeparator;
    }

    public void setLineSeparator(String lineSeparator) {
        this.lineSeparator = lineSeparator;
    }
}
