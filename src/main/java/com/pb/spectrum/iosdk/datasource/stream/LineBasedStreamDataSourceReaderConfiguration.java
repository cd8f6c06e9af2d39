/*
 * Shared base of the delimited, fixed-width and line-sequential reader configurations. XmlSeeAlso
 * lets JAXB bind those subclasses when this type is the one named.
 */
package com.pb.spectrum.iosdk.datasource.stream;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Configures the reading of a file made of records, whose first row may be a header.
 */
@XmlRootElement
@XmlSeeAlso({
    CSVStreamDataSourceReaderConfiguration.class,
    FWStreamDataSourceReaderConfiguration.class,
    LSStreamDataSourceReaderConfiguration.class
})
public class LineBasedStreamDataSourceReaderConfiguration extends StreamDataSourceReaderConfiguration {

    // False by default, so the first row is read as data unless this is set.
    private boolean skipFirstRow;

    public boolean isSkipFirstRow() {
        return skipFirstRow;
    }

    public void setSkipFirstRow(boolean skipFirstRow) {
        this.skipFirstRow = skipFirstRow;
    }
}
