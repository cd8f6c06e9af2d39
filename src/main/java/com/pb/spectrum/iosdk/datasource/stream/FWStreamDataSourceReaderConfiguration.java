/*
 * Fixed-width reader settings. The record length is the only value the scanner gets, because these
 * records carry no separator.
 */
package com.pb.spectrum.iosdk.datasource.stream;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Configures the reading of a fixed-width file: records of one length, no separator, and
 * {@link FWField}s at fixed positions.
 */
@XmlRootElement
public class FWStreamDataSourceReaderConfiguration extends LineBasedStreamDataSourceReaderConfiguration {

    private int recordLength;

    public int getRecordLength() {
        return recordLength;
    }

    public void setRecordLength(int recordLength) {
        this.recordLength = recordLength;
    }
}
