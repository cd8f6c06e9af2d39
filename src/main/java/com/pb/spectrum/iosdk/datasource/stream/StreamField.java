package com.pb.spectrum.iosdk.datasource.stream;

import com.pb.spectrum.iosdk.datasource.Field;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A field of a delimited file.
 */
@XmlRootElement
public class StreamField extends Field {
}
