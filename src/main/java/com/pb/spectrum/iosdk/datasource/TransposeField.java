/*
 * A field subtype that carries two transpose flags, both false unless set. JAXB binds it by field
 * access, so it writes the two package-private booleans under their field names.
 * TransposeFieldMixin exposes the same two fields to Jackson.
 */
package com.pb.spectrum.iosdk.datasource;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(name = "TransposeField")
@XmlAccessorType(XmlAccessType.FIELD)
public class TransposeField extends Field {

    boolean deleteFromDatamap = false;
    boolean isTransposed = false;

    public boolean isDeleteFromDatamap() {
        return deleteFromDatamap;
    }

    public void setDeleteFromDatamap(boolean deleteFromDatamap) {
        this.deleteFromDatamap = deleteFromDatamap;
    }

    public boolean isTransposed() {
        return isTransposed;
    }

    public void setTransposed(boolean isTransposed) {
        this.isTransposed = isTransposed;
    }
}
