package com.pb.spectrum.iosdk.datasource.stream.xml;

import com.pb.spectrum.iosdk.datasource.Field;

/**
 * A field of an XML file.
 */
public class XMLField extends Field {
}
