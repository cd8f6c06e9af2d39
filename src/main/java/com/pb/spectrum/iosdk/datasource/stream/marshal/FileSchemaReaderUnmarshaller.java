/*
 * Every JAXB failure, such as malformed XML or a URL that cannot be read, reaches the caller as a
 * DataSourceException.
 */
package com.pb.spectrum.iosdk.datasource.stream.marshal;

import com.pb.spectrum.iosdk.datasource.DataSourceException;
import com.pb.spectrum.iosdk.datasource.stream.StreamDataSourceReaderConfiguration;

import java.net.URL;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * Reads a reader configuration from a schema file in XML, as the JAXB annotations of the
 * configuration classes bind it.
 */
public class FileSchemaReaderUnmarshaller {

    public StreamDataSourceReaderConfiguration unmarshal(URL url) throws DataSourceException {
        try {
            // A new JAXBContext bound from StreamDataSourceReaderConfiguration is built on every
            // call. The cast throws ClassCastException if the root element maps to another class.
            return (StreamDataSourceReaderConfiguration) JAXBContext.newInstance(StreamDataSourceReaderConfiguration.class)
                    .createUnmarshaller().unmarshal(url);
        } catch (JAXBException e) {
            // TODO i18n
            throw new DataSourceException(e);
        }
    }
}
