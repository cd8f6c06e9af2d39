package com.pb.spectrum.iosdk.datasource.stream.xml;

import com.pb.spectrum.iosdk.datasource.stream.StreamDataSourceReaderConfiguration;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Configures the reading of an XML file.
 */
@XmlRootElement
public class XMLDataSourceReaderConfiguration extends StreamDataSourceReaderConfiguration {
}
