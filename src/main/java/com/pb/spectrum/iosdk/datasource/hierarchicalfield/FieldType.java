/*
 * Abstract root of the three value kinds. The JAXB and Jackson annotations list the same
 * subclasses, so both bindings can rebuild the right kind.
 */
package com.pb.spectrum.iosdk.datasource.hierarchicalfield;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonSubTypes.Type;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * The kind of a {@link HierarchicalField}'s values. Its JSON form names the kind under
 * {@code className}, as the field kinds do.
 */
@XmlSeeAlso({SimpleFieldType.class, ListFieldType.class, SchemaFieldType.class})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "className")
@JsonSubTypes({
        // Each name is the className value in JSON, for example {"className":"ListFieldType"}; a
        // new subclass needs an entry here and in XmlSeeAlso.
        @Type(value = SimpleFieldType.class, name = "SimpleFieldType"),
        @Type(value = ListFieldType.class, name = "ListFieldType"),
        @Type(value = SchemaFieldType.class, name = "SchemaFieldType")
})
public abstract class FieldType implements Serializable {
}
