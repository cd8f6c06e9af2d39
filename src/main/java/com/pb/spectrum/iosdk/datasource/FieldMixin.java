/*
 * Jackson annotations for reading and writing field objects as JSON, including their subtypes. The
 * "className" property holds a type name, and the subtype list maps each name to a concrete field
 * class. Properties the target class does not know are skipped on read. The field name and type
 * are marked as JSON properties.
 */
package com.pb.spectrum.iosdk.datasource;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonSubTypes.Type;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.pb.spectrum.iosdk.datasource.jdbc.JdbcField;
import com.pb.spectrum.iosdk.datasource.json.JsonField;
import com.pb.spectrum.iosdk.datasource.stream.FWField;
import com.pb.spectrum.iosdk.datasource.stream.StreamField;
import com.pb.spectrum.iosdk.datasource.stream.spreadsheet.SpreadsheetField;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLField;

import java.io.Serializable;

@JsonTypeName("Field")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME,  property = "className")
@JsonSubTypes({
        // Each name here must match the className value exactly, or reading that JSON fails to
        // resolve a subtype.
        @Type(value = StreamField.class, name = "StreamField"),
        @Type(value = FWField.class, name = "FWField"),
        @Type(value = JdbcField.class, name = "JdbcField"),
        @Type(value = XMLField.class, name = "XMLField"),
        @Type(value = SpreadsheetField.class, name = "SpreadsheetField"),
        @Type(value = TransposeField.class, name = "TransposeField"),
        @Type(value = JsonField.class, name = "JsonField")
})
public abstract class FieldMixin implements Serializable {

    // The annotation makes Jackson bind these private fields even though no getters are declared
    // here.
    @JsonProperty
    private String name;

    @JsonProperty
    private String type;
}
