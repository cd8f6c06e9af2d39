/*
 * Jackson annotations that register the TransposeField type name and expose its two boolean fields
 * as JSON properties under their field names.
 */
package com.pb.spectrum.iosdk.datasource;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("TransposeField")
public abstract class TransposeFieldMixin {

    @JsonProperty
    private boolean deleteFromDatamap;

    @JsonProperty
    private boolean isTransposed;
}
