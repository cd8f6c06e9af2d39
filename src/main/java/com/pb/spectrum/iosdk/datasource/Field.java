/*
 * A serializable, XML-bindable field description; subclasses add positions or value kinds.
 */
package com.pb.spectrum.iosdk.datasource;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * One field of a record: its name and the name of its type.
 */
@XmlRootElement
public class Field implements Serializable {

    private String name;
    /**
     * The delimited formatter treats this as a string field when it is null or equals "string",
     * ignoring case.
     */
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
