package com.pb.spectrum.iosdk.datasource.hierarchicalfield;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * The kind of a {@link HierarchicalField}'s values.
 */
@XmlSeeAlso({SimpleFieldType.class, ListFieldType.class, SchemaFieldType.class})
public abstract class FieldType implements Serializable {
}
